// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

public class GroundOverlayOptions {
    public BitmapDescriptor image;
    public LatLngBounds bounds;
    public float transparency;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        // This stub has no range check, whereas the real option rejects values outside 0 to 1.
        this.transparency = transparency;
        return this;
    }
}
