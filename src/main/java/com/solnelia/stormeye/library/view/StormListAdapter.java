/*
 * Fills a list of storm cells from a radar result and draws each row. update clears the rows,
 * sorts the result's cells by the current sort field relative to the current location, and sets a
 * header line. setSortField stores a new field and reruns update with the stored values. getView
 * formats each row with a colored storm id and a description, and when a compass sensor is set it
 * rotates the direction and heading arrows and registers them with the sensor. Registered arrows
 * are recorded so the next update or compass change can remove them from the sensor.
 */
package com.solnelia.stormeye.library.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnelia.reuse.settings.location.CompassSensor;
import com.solnelia.reuse.settings.location.HeadingListener;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.view.CompassRotatableImageView;
import com.solnelia.stormeye.library.IdResources;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.radar.SortField;
import com.solnelia.stormeye.library.radar.StormCell;
import com.solnelia.stormeye.library.radar.StormComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StormListAdapter extends ArrayAdapter<StormCell> {

    protected RadarResult result;
    protected GeoPoint location;
    protected RadarSite site;
    protected CompassSensor compassManager;
    /**
     * Arrows registered with compassManager, kept so clearListeners can unregister them.
     */
    protected final List<HeadingListener> listeners;
    protected final int layoutResource;
    /**
     * Starts as ETA until setSortField changes it, for example when StormListView loads
     * preferences.
     */
    protected SortField sortField = SortField.ETA;
    protected TextView header;

    public StormListAdapter(Context context, int resource, int textViewResourceId, TextView header) {
        super(context, resource, textViewResourceId);

        layoutResource = resource;
        this.header = header;
        listeners = new ArrayList<HeadingListener>();
    }

    private String colorFor(final StormCell entry) {
        // Hail chance is checked first, so a new storm with a high hail chance gets the hail
        // color.
        if (entry.hasHighHailChance()) {
            return "#BE0CCA";

        } else if (entry.isNewStorm()) {
            return "#C9C00C";
        }

        return "#B72020";
    }

    public SortField getSortField() {
        return sortField;
    }

    protected void registerListener(final HeadingListener listener) {
        // Without a sensor nothing is registered or recorded, so the arrow keeps the rotation it
        // was given.
        if (compassManager != null) {
            compassManager.addListener(listener);
            listeners.add(listener);
        }
    }

    public void setCompassManager(final CompassSensor manager) {
        // Listeners are removed from the old sensor before it is replaced; clearing afterwards
        // would ask the new sensor to remove views it never received.
        this.clearListeners();
        this.compassManager = manager;
    }

    public void update(RadarResult newResult, GeoPoint newLocation, RadarSite newSite) {

        // A null result keeps the previous result and site, so a caller can refresh only the
        // location; newSite is ignored in that case.
        if (newResult != null) {
            result = newResult;
            site = newSite;
        }

        // Location is always replaced, and a null location makes the list show no data.
        location = newLocation;

        // Rows are about to be rebuilt, so arrows registered for the old rows are dropped first.
        this.clearListeners();
        this.clear();

        // Rows appear only for a recent result with attributes and a known location. Anything
        // else shows "No Storm Data".
        if (result != null && location != null && result.isRecent() && result.hasAttributes()) {
            StormCell[] entries = result.getAttributes().values().toArray(new StormCell[0]);
            // Sorting is done on the array before adding, so the adapter receives the rows already
            // in final order.
            Arrays.sort(entries, new StormComparator(location, sortField));
            for (StormCell e : entries) {
                this.add(e);
            }

            // One cell gives "1 Storm Detected"; three cells with a site give the site name, a
            // colon and "3 Storms Detected".
            String text = entries.length + ((entries.length == 1) ? " Storm" : " Storms") + " Detected";
            if (site != null) {
                text = site.getDisplayName() + ": " + text;
            }

            header.setText(text);
        } else {
            String text = "";
            if (site != null) {
                text = site.getDisplayName() + ": ";
            }
            text += "No Storm Data";
            header.setText(text);
        }
    }

    public void setSortField(final SortField field) {
        sortField = field;
        // Reruns update with the stored result, location and site, so only the order of the rows
        // changes.
        update(result, location, site);
    }

    public CompassSensor getCompassManager() {
        return compassManager;
    }

    protected void clearListeners() {
        if (compassManager != null) {
            // listeners is emptied only when a sensor exists; registerListener never adds without
            // one, so the list is empty in that case anyway.
            compassManager.removeListeners(listeners);
            listeners.clear();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row is reused as it is; only a missing one is inflated from the row layout
        // given at construction.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResource, null);
        }

        final StormCell item = getItem(position);
        // Without a result or location the row is returned unfilled, so a recycled row keeps its
        // earlier content.
        if (item != null && result != null && location != null) {
            TextView id = (TextView) convertView.findViewById(IdResources.storm_list_id_entry);
            TextView content = (TextView) convertView.findViewById(IdResources.storm_list_entry);
            CompassRotatableImageView direction = (CompassRotatableImageView) convertView.findViewById(IdResources.storm_direction_entry);
            CompassRotatableImageView heading = (CompassRotatableImageView) convertView.findViewById(IdResources.storm_heading_entry);

            if (id != null) {
                StringBuilder text = new StringBuilder();
                text.append("<font color='").append(colorFor(item)).append("'>");
                text.append("<b>");
                text.append(item.getId());
                text.append("</b>");
                text.append("</font>");

                // The separator depends on whether arrows follow the id: a space when a compass is
                // set, a colon otherwise.
                if (compassManager != null) {
                    text.append("&nbsp;");
                } else {
                    text.append(":");
                }

                id.setText(Html.fromHtml(text.toString()));
            }

            if (content != null) {
                content.setText(Html.fromHtml(item.describe(location, result.getTime(), true)));
            }

            if (direction != null) {

                if (compassManager != null) {

                    // The arrow starts at the bearing from the current location to the storm,
                    // before the sensor updates it.
                    double directionValue = location.bearingTo(item);
                    direction.setImageRotation((float) directionValue);
                    this.registerListener(direction); // Rotate with the compass
                    direction.setVisibility(View.VISIBLE);
                } else {
                    direction.setVisibility(View.GONE);
                }
            }

            if (heading != null) {

                double headingValue = item.getHeading();
                if (compassManager != null) {

                    // this value marks a storm without a known heading
                    if (headingValue != Long.MAX_VALUE) {
                        heading.setImageRotation((float) headingValue);
                        this.registerListener(heading); // Rotate with the compass
                        heading.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the arrow's space in the row, while GONE below removes
                        // it when no compass is set.
                        heading.setVisibility(View.INVISIBLE);
                    }
                } else {
                    heading.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
