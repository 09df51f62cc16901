// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class GroundOverlay {
    private final GoogleMap map;
    public BitmapDescriptor image;
    public LatLngBounds bounds;
    public float transparency;
    public boolean visible = true;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        image = options.image;
        bounds = options.bounds;
        transparency = options.transparency;
    }

    public void remove() {
        map.groundOverlays.remove(this);
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
