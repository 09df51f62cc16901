/*
 * Draws a forecast wedge ahead of each tracked storm cell in a recent radar result. Each wedge is
 * a fan of nine points at track length from the cell, spanning the heading plus and minus 20
 * degrees. Cells with a speed up to 20 close the fan at the cell itself; faster cells close it
 * with two side points rangeMeters to either side. scale sets how far ahead the fan reaches.
 * setScale, setRadar and setColor each store their value and redraw. New storms, cells with
 * missing speed or heading, and a scale of 0 or less draw nothing.
 */
package com.solnelia.stormeye.library.map.overlay;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.solnelia.reuse.overlay.PolygonOverlay;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.StormCell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PolygonLayer extends PolygonOverlay {
    protected final int fillColor;
    protected RadarResult radar;
    protected int scale;
    protected StormColor color;
    protected final double spacing;
    protected final double rangeMeters;
    protected final int sectorCount;

    public PolygonLayer(GoogleMap map) {
        super(map);

        spacing = 40.00;
        // Nine arc points 5 degrees apart make a 40 degree fan.
        sectorCount = 9;
        rangeMeters = 804.672;

        radar = null;
        // A half-transparent black fill; the outline takes the StormColor, whose own alpha is 95.
        fillColor = Color.argb(150, 0, 0, 0);
        scale = 60;
        color = StormColor.LIGHT_BLUE;
    }

    public void setScale(int scale) {
        this.scale = scale;

        draw();
    }

    public void setRadar(RadarResult radar) {
        if (this.radar != null) {this.radar.clear();}
        this.radar = radar;

        draw();
    }

    public void setColor(StormColor color) {
        this.color = color;

        draw();
    }

    protected List computeVertices(StormCell cell) {
        List<LatLng> polygon = null;

        if (cell.isNewStorm() == false) {
            double speed = cell.getSpeed();
            double direction = cell.getHeading();

            // A speed or heading equal to Long.MAX_VALUE, compared bit for bit as doubles, marks
            // the data as missing.
            if ((Double.doubleToLongBits(speed)
                    == Double.doubleToLongBits(Long.MAX_VALUE)) ||
                    (Double.doubleToLongBits(direction)
                            == Double.doubleToLongBits(Long.MAX_VALUE))) {
                // Missing data
            } else {
                // speed times 88 times scale is feet; at 10 and scale 60 this is 52,800 feet, 10
                // miles, before it is converted to metres.
                double trackLengthMeters = speed * 88 * scale;
                // Example: speed 30 at scale 60 gives 30*88*60 = 158,400 feet, divided by 5280
                // this is 30 miles, which is then converted to metres.
                trackLengthMeters = UnitConversion.toMeters(trackLengthMeters / 5280);

                polygon = new ArrayList<LatLng>();

                // Above speed 20 the wedge gets a base of rangeMeters on each side of the cell,
                // heading+90 before the arc and heading-90 after it, for 11 vertices; slower cells
                // start at the cell centre and give 10.
                if (speed > 20.0) {
                    LatLng midPoint = cell.computeOffset(rangeMeters, (direction + 90));
                    polygon.add(midPoint);
                } else {
                    polygon.add(cell.getLatLng());
                }

                double startAngle = direction + 20.0;

                for (int i = 0; i < sectorCount; i++) {
                    // Example: heading 90 gives arc angles 110, 105, and so on down to 70.
                    double angle = startAngle - (i * 5);
                    LatLng p = cell.computeOffset(trackLengthMeters, angle);
                    polygon.add(p);
                }

                if (speed > 20.0) {
                    LatLng midPoint = cell.computeOffset(rangeMeters, (direction - 90));
                    polygon.add(midPoint);
                }
            }
        }

        return polygon;
    }

    protected PolygonOptions buildPolygonOptions(StormCell cell) {
        PolygonOptions properties = null;

        List vertices = computeVertices(cell);
        if ((vertices != null) && (vertices.size() > 2)) {
            // A z-index of Float.MAX_VALUE puts the wedges above any shape with a lower z-index.
            properties = new PolygonOptions().addAll(vertices)
                    .fillColor(fillColor)
                    .strokeColor(color.getArgb())
                    .strokeWidth(strokeWidth)
                    .zIndex(Float.MAX_VALUE);
        }

        return properties;
    }

    @Override
    protected List createOptions() {
        List list = new ArrayList<PolygonOptions>();

        // An old result, with isRecent false, leaves the layer empty, and so does a non-positive
        // scale.
        if ((radar != null) && (radar.isRecent()) && (scale > 0)) {
            Collection<StormCell> cells = radar.getAttributes().values();
            for (StormCell cell : cells) {
                PolygonOptions options = buildPolygonOptions(cell);
                if (options != null) {list.add(options);}
            }
        }

        return list;
    }

    public int getScale() {
        return scale;
    }

    public StormColor getColor() {
        return color;
    }
}
