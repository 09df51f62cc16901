// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;
    public boolean flat;
    public boolean visible = true;
    public boolean infoWindowShown;
    public boolean removed;

    /**
     * Anchor and info-window anchor set in the options are not copied, unlike the Maps API, which
     * places the marker and its info window by them.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        flat = options.flat;
    }

    public void remove() {
        removed = true;
        map.markers.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
