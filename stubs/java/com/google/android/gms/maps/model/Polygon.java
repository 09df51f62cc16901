// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Polygon {
    private final GoogleMap map;
    public final PolygonOptions options;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.polygons.remove(this);
    }
}
