/*
 * Immutable outcome of one radar request: the site, the location and parsed data, whether it
 * failed and with which RequestError, and whether the station changed.
 */
package com.solnelia.stormeye.library.request;

import android.location.Location;

import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.RadarSite;

public class RequestResult {

    private final RadarSite radar;

    private final Location location;

    private final GeoPoint locationInfo;

    private final RadarResult data;

    private final boolean failed;

    private final RequestError error;

    private final boolean stationChanged;

    public RequestResult(RadarSite radar, Location location, RadarResult data, boolean failed, RequestError error,
                         boolean stationChanged) {
        super();
        this.radar = radar;
        this.location = location;
        this.data = data;
        // failed and error are stored as given; nothing here checks that they agree.
        this.failed = failed;
        this.error = error;
        this.stationChanged = stationChanged;
        // locationInfo is derived once from location as a GeoPoint and is null when location is
        // null.
        this.locationInfo = (location == null) ? null : new GeoPoint(location);
    }

    public RadarSite getRadar() {
        return radar;
    }

    public Location getLocation() {
        return location;
    }

    public GeoPoint getLocationInfo() {
        return locationInfo;
    }

    public RadarResult getData() {
        return data;
    }

    public boolean isFailed() {
        return failed;
    }

    public RequestError getError() {
        return error;
    }

    public boolean getStationChanged() {
        return stationChanged;
    }
}
