// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;
    /**
     * Anchors start at 0,0 here; the Maps API defaults the marker anchor to 0.5,1 (bottom centre)
     * and the info-window anchor to 0.5,0.
     */
    public float anchorU;
    public float anchorV;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
