/*
 * Hosts the storm list, its header, a sort button with a popup menu, and an empty-state panel, all
 * found by id once the layout is inflated. onFinishInflate runs init, which sets the fields the
 * other methods use; subclasses extend init and call it first. updateResult passes a result to the
 * adapter, then shows the sort controls and header only when rows exist, and otherwise fills the
 * empty-state text. As a PreferenceItem, it stores and restores only the chosen sort field.
 */
package com.solnelia.stormeye.library.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelia.reuse.settings.PreferenceItem;
import com.solnelia.reuse.settings.location.CompassSensor;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.stormeye.library.IdResources;
import com.solnelia.stormeye.library.LayoutResources;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.radar.SortField;
import com.solnelia.stormeye.library.radar.StormCell;

public class StormListView extends LinearLayout implements PreferenceItem {

    protected AbsListView listView;
    protected StormListAdapter adapter;
    protected ImageButton sortButton;
    protected android.widget.PopupMenu sortMenu;
    protected TextView header;
    protected TextView emptyText;
    protected Button helpButton;

    public StormListView(Context context) {
        super(context);
    }

    public StormListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupSortButton() {

        sortButton.setOnClickListener(new SortButtonClickListener(this));
    }

    private void setupSortMenu(final Context context) {

        this.sortMenu = new android.widget.PopupMenu(context, this.sortButton);

        for (SortField field : SortField.values()) {
            // Each item id is the field's ordinal, which SortMenuItemClickListener turns back into
            // a SortField.
            sortMenu.getMenu().add(0, field.ordinal(), 0, field.getLabel());
        }

        this.sortMenu.setOnMenuItemClickListener(new SortMenuItemClickListener(this));
    }

    public StormCell getEntry(final int position) {
        return adapter.getItem(position);
    }

    protected void init(Context context) {

        listView = (AbsListView) findViewById(IdResources.storm_list_view);
        sortButton = (ImageButton) findViewById(IdResources.storm_list_sort);
        header = (TextView) findViewById(IdResources.storm_list_header);

        // The list shows this view by itself whenever the adapter has no rows.
        listView.setEmptyView(findViewById(IdResources.empty_storm_list));
        emptyText = (TextView) findViewById(IdResources.empty_storm_list_text);
        helpButton = (Button) findViewById(IdResources.empty_storm_list_help_button);

        // The menu is built before the button listener, so a click always finds sortMenu set.
        setupSortMenu(context);
        setupSortButton();

        int rowLayout = LayoutResources.storm_list_row;
        // A grid host gets the grid row layout; other list types use the list row layout.
        if (listView instanceof GridView) {
            rowLayout = LayoutResources.storm_grid_row;
        }

        adapter = new StormListAdapter(context, rowLayout, IdResources.storm_list_entry, header);
        listView.setAdapter(adapter);
    }

    @Override
    public void save(SharedPreferences.Editor prefs) {
        // Saves toString(), but load parses it with fromName. The two must produce matching
        // strings.
        prefs.putString("stormSiteComparatorType", adapter.getSortField().toString());
    }

    @Override
    public void load(SharedPreferences prefs) {

        // Falls back to ETA when the key has never been saved.
        SortField field = SortField.fromName(prefs.getString("stormSiteComparatorType", SortField.ETA.toString()));
        adapter.setSortField(field);
    }

    /**
     * This method is left empty and isRelevantKey returns false, so preference changes do not
     * reach this view.
     */
    @Override
    public void onPreferenceChanged(SharedPreferences prefs, String key) {

    }

    public void setResult(RadarResult result, GeoPoint location) {

        // A null site means a non-null result also clears the adapter's stored site, while a null
        // result keeps it.
        updateResult(result, location, null);
    }

    public void updateResult(RadarResult result, GeoPoint location, RadarSite site) {

        adapter.update(result, location, site);

        // This checks the rows that update just built; the header is hidden, so the no-data text
        // the adapter wrote to it stays out of sight.
        if (adapter.isEmpty()) {
            sortButton.setVisibility(GONE);
            header.setVisibility(GONE);
            // Dismissed so an open sort menu does not remain after its button disappears.
            sortMenu.dismiss();
            // Uses the result passed in, not the adapter's stored one, so a null result here
            // produces the no-data text.
            updateEmptyText(result, site);
        } else {
            sortButton.setVisibility(VISIBLE);
            header.setVisibility(VISIBLE);
        }
    }

    protected void updateEmptyText(RadarResult result, RadarSite site) {

        if (emptyText != null) {
            String textString;
            // A null or older result gets the "no data" text. A recent result that produced no
            // rows gets "no storms".
            if (result == null || !result.isRecent()) {
                textString = "No Storm Data Available";
                if (site != null) {
                    textString += "\nFrom " + site.getDisplayName();
                }
            } else {
                textString = "No Storms Detected";
                if (site != null) {
                    textString += " By " + site.getDisplayName();
                }
            }

            emptyText.setText(textString);
        }
    }

    @Override
    public boolean isRelevantKey(String key) {
        return false;
    }

    public CompassSensor getCompassManager() {
        return adapter.getCompassManager();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // init runs here because the child views exist only after inflation finishes.
        init(getContext());
    }

    public void setCompassManager(final CompassSensor compassManager) {
        adapter.setCompassManager(compassManager);
    }

    public void setHelpButtonOnClickListener(final View.OnClickListener listener) {
        // helpButton and listView are set in init, so these setters work only after inflation.
        helpButton.setOnClickListener(listener);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
