/*
 * Draws concentric circles around a center point as a circle overlay. Radius, ring count, color
 * and center each have a setter that stores the value and redraws at once. createOptions then
 * builds one CircleOptions per ring using the current stroke width and color. The setCenter
 * overloads funnel a Location to a GeoPoint and a GeoPoint to a LatLng, and a null center yields
 * no rings.
 */
package com.solnelia.reuse.overlay;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.util.UnitConversion;

import java.util.ArrayList;
import java.util.List;

public class RingOverlay extends CircleOverlay {

    protected int         ringCount = 3;
    protected double      radius = 20.0;
    /**
     * Derived from radius, which is declared above and so already holds 20.0 here. setRadius keeps
     * the two in step, while getRadius returns the unconverted value.
     */
    protected double      ringSpacing = UnitConversion.toMeters(radius);
    protected OverlayColor        color = OverlayColor.BLACK;
    protected LatLng center = null;


    public RingOverlay(GoogleMap map) {
        super(map);
    }


    public void setRadius(double radius) {
        this.radius = radius;
        this.ringSpacing = UnitConversion.toMeters(radius);
        draw();
    }


    public void setRingCount(int ringCount) {
        this.ringCount = ringCount;
        draw();
    }


    public void setCenter(Location center) {
        setCenter(center == null ? null : new GeoPoint(center));
    }


    public void setCenter(LatLng center) {
        // A null center leaves no rings, since createOptions adds nothing without a center.
        this.center = center;
        draw();
    }


    public void setColor(OverlayColor color) {
        this.color = color;
        draw();
    }


    public void setCenter(GeoPoint center) {
        setCenter(center == null ? null : center.getLatLng());
    }


    protected CircleOptions createCircleOptions(double radius) {
        // The maximum z-index draws the rings above map shapes that have a lower z-index.
        return new CircleOptions()
                .center(center)
                .strokeColor(color.getColor())
                .strokeWidth(strokeWidth)
                .radius(radius)
                .zIndex(Float.MAX_VALUE);
    }


    // One circle per ring, each ring one spacing further out than the previous.
    @Override
    protected List createOptions() {
        List circleOptions = new ArrayList();

        if (center != null) {
            for (int i = 0; i < ringCount; i++) {
                // Ring i sits at (i + 1) spacings, so with spacing s and three rings the radii are
                // s, 2s and 3s; a ring count of zero or less adds none.
                double rad = ringSpacing + (i * ringSpacing);
                circleOptions.add(createCircleOptions(rad));
            }
        }

        return circleOptions;
    }


    public int getRingCount() {
        return ringCount;
    }


    public double getRadius() {
        return radius;
    }


    public OverlayColor getColor() {
        return color;
    }

}
