/*
 * Draws a marker for each storm cell of a recent radar result, with the cell's name painted onto
 * the marker image. Each marker also gets an HTML snippet giving new-storm status, ETA, and
 * distance and direction from the user's location. setRadar and setLocation store their value and
 * redraw, so every snippet is rebuilt when the location moves. The snippet uses tags such as <br>
 * and font, which InfoWindowAdapter parses with Html.fromHtml. getDescription and findTitle map a
 * tapped marker back to its cell's own description.
 */
package com.solnelia.stormeye.library.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.location.Location;
import android.text.format.Time;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.overlay.MarkerOverlay;
import com.solnelia.reuse.util.BitmapUtils;
import com.solnelia.reuse.util.DisplayUtils;
import com.solnelia.reuse.util.PaintFactory;
import com.solnelia.reuse.util.TimeUtils;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.stormeye.library.DimenResources;
import com.solnelia.stormeye.library.DrawableResources;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.StormCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StormLabelLayer extends MarkerOverlay {
    protected final Context context;

    protected final Paint outlinePaint;
    protected final Paint fillPaint;
    protected final float padding;

    protected RadarResult radar = null;
    protected GeoPoint location;

    /**
     * The hex colour written into the font tag that highlights an ETA of 4 hours or less.
     */
    protected final String etaColor = "#F87217";

    public StormLabelLayer(Context context, GoogleMap map) {
        super(map, null);

        this.context = context;

        // The gap between the label's baseline and the bottom edge of the marker image.
        padding = DisplayUtils.dpToPx(context, 2.0f);

        float textSize = context.getResources().getDimensionPixelSize(DimenResources.storm_label_font_size);

        Typeface font = null;
        // If the asset can't be loaded, bold sans serif is used instead; both paints share
        // whichever font is chosen.
        try {
            font = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf");
        } catch (Exception ignored) {
            Log.w("Font", "Roboto font not found! Using Sans Serif font instead...");
            font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }

        fillPaint = PaintFactory.createTextPaint(true,
                                                 Color.WHITE,
                                                 Style.FILL,
                                                 textSize,
                                                 font,
                                                 Align.RIGHT);

        int strokeWidthId = DimenResources.storm_label_outline_width;
        int strokeWidth = context.getResources().getDimensionPixelSize(strokeWidthId);

        outlinePaint = PaintFactory.createTextPaint(true,
                                                    Color.BLACK,
                                                    Style.STROKE,
                                                    strokeWidth,
                                                    textSize,
                                                    font,
                                                    Align.RIGHT);
    }

    /**
     * The previous result is cleared before the new one is stored and every marker is rebuilt.
     */
    public void setRadar(RadarResult radar) {
        if (this.radar != null) {this.radar.clear();}
        this.radar = radar;

        draw();
    }

    public void setLocation(Location location) {
        setLocation((location == null) ? null : new GeoPoint(location));
    }

    public void setLocation(GeoPoint location) {
        this.location = location;

        draw();
    }

    protected MarkerOptions createMarkerOptions(StormCell cell) {
        // Hail chance takes priority over new-storm status when choosing the image; all other
        // cells get the plain storm marker.
        int imageId = DrawableResources.storm_marker;
        if (cell.hasHighHailChance() == true) {
            imageId = DrawableResources.storm_marker_hail;
        } else if (cell.isNewStorm() == true) {
            imageId = DrawableResources.storm_marker_new;
        }

        Bitmap image = BitmapUtils.loadBitmap(context, imageId);
        // A Canvas needs a mutable bitmap, so loadBitmap must return one; the cell's name is then
        // painted into that bitmap.
        Canvas canvas = new Canvas(image);

        float midPoint = image.getWidth() / 2.0f;
        String name = cell.getName();
        if (name.startsWith("W") || (name.startsWith("M"))) {
            // Names starting with W or M move the text's x to the right by a tenth of half the
            // width: for a 64 px wide image, 32 becomes 35.2.
            midPoint += (0.1f * midPoint);
        }
        // The black outline pass comes before the white fill pass, so the fill covers the stroke's
        // inner half and leaves a dark rim around the text.
        canvas.drawText(name,
                        midPoint,
                        image.getHeight() - this.padding,
                        outlinePaint);

        canvas.drawText(name,
                        midPoint,
                        image.getHeight() - this.padding,
                        fillPaint);

        // The title is the cell name, the key getDescription later uses to find the cell in the
        // radar's attributes.
        return new MarkerOptions().position(cell.getLatLng())
                .title(cell.getName())
                .anchor(0.5f, 0.5f)
                .snippet(buildDescription(cell))
                .icon(BitmapDescriptorFactory.fromBitmap(image))
                .infoWindowAnchor(0.5f, 0.5f);
    }

    protected String buildDescription(StormCell cell) {
        StringBuilder description = new StringBuilder();
        // This may be null; the ETA branch then shows a duration instead of a clock time.
        Time time = radar.getTime();

        if (cell.isNewStorm() == true) {
            description.append("New Storm").append("<br>");
        }

        // Without a location, the snippet holds at most the new-storm line.
        if (location != null) {
            double miles = UnitConversion.toMiles(cell.distanceTo(location));
            if ((cell.isNewStorm() == false) && (miles <= 286.0)) {
                // Only tracked storms within projection range get an ETA
                double etaHours = cell.getEtaHours(location);
                // The two sentinels are tested before the 4 hour cut-off because both are far
                // larger than 4 and would otherwise read as over 4 hours away.
                if (etaHours == Long.MAX_VALUE) {
                    // No ETA available
                } else if (etaHours == java.lang.Integer.MAX_VALUE) {
                    // Moving away!
                    description.append("Moving Away").append("<br>");
                } else if (etaHours > 4) {
                    // It will be awhile
                    description.append("ETA:&nbsp;&nbsp;over 4 hours away").append("<br>");
                } else {
                    // ETA is probably short enough to bother showing
                    long etaMillis = Math.round(etaHours * 3600000);

                    description.append("<font color='")
                            .append(etaColor)
                            .append("'>");

                    description.append("ETA:&nbsp;&nbsp;");

                    // With a radar time, the ETA is shown as the clock time of the scan time plus
                    // etaMillis; without one, it is shown as a plain duration.
                    if (time != null) {
                        Time etaTime = TimeUtils.offsetTime(time, etaMillis);
                        description.append(TimeUtils.formatTime(etaTime.toMillis(false),
                                                               true,
                                                               false));
                    } else {
                        description.append(TimeUtils.formatDuration(etaMillis,
                                                                   false,
                                                                   true));
                    }

                    description.append("</font>").append("<br>");
                }
            }

            // The distance and direction line is added for every cell, new or tracked; 11.6 miles
            // shows as 12.
            description.append(Math.round(miles)).append(" miles to the ");
            description.append(location.directionTo(cell));
        }

        return description.toString();
    }

    @Override
    protected List createOptions() {
        List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

        // Storm labels are drawn only while the radar result counts as recent.
        if ((radar != null) && (radar.isRecent())) {
            // Every cell gets a label, new storms included, whereas PolygonLayer draws no wedge
            // for them.
            Collection<StormCell> cells = radar.getAttributes().values();
            for (StormCell cell : cells) {
                markers.add(createMarkerOptions(cell));
            }
        }

        return markers;
    }

    /**
     * Returns null unless the marker belongs to this layer and both a radar and a location are
     * set; limitLines is passed straight to StormCell.describe.
     */
    public String getDescription(Marker marker, boolean limitLines) {
        String name = findTitle(marker);
        String description = null;
        if ((name != null) && (radar != null) && (location != null)) {
            StormCell cell = radar.getAttributes().get(name);
            if (cell != null) {
                description = cell.describe(location, radar.getTime(), limitLines);
            }
        }

        return description;
    }

    public String findTitle(Marker marker) {
        String title = null;

        // A linear search by equals over the base overlay's markers, returning the match's title
        // or null when the marker isn't one of them.
        for (Marker m : (List<Marker>) markers) {
            if (m.equals(marker)) {
                title = m.getTitle();
                break;
            }
        }

        return title;
    }
}
