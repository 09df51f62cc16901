// Stand-in for the geocoding client's result type (the client can't be had here).
package com.geocoding.client;

public class GeocodedAddress {
    private final double latitude;
    private final double longitude;
    private final String summary;

    public GeocodedAddress(double latitude, double longitude, String summary) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.summary = summary;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSummary() {
        return summary;
    }
}
