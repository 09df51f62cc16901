// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    public List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public float zIndex;

    public PolygonOptions a(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolygonOptions a(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions b(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions a(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions b(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
