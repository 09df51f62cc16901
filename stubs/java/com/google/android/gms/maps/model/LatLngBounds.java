// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // This stub has no check, whereas the real class rejects a northeast corner that lies
        // south of the southwest corner.
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
