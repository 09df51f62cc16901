package com.solnelia.reuse.geo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.text.format.LocaleFormatter;

/**
 * A named point on the earth in degrees. Distances are in metres and bearings in degrees clockwise
 * from north, on a spherical earth.
 */
public class GeoPoint {

    /**
     * This is the radius of the spherical earth in metres, and every distance and offset here
     * scales with it.
     */
    private static final double EARTH_RADIUS = 6371008.8;
    /**
     * There are sixteen names, 22.5 degrees apart, starting at north; entry i covers i * 22.5 plus
     * or minus 11.25 degrees.
     */
    private static final String[] COMPASS_NAMES = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    protected final String name;
    protected final double latitude;
    protected final double longitude;

    /**
     * The place name given by format, or null until then.
     */
    protected String place;

    public GeoPoint(Location location) {
        this(location.getProvider(), location.getLatitude(), location.getLongitude());
    }

    protected GeoPoint(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Sixteen-point compass name of a bearing, for example 30 gives "NNE".
     */
    protected static String compassName(double degrees) {
        // Negative bearings are brought into 0 to 360 first. For example, -30 becomes 330, and 330
        // / 22.5 rounds to 15, giving NNW. A bearing of 355 rounds to 16, which % 16 wraps back to
        // N.
        int index = (int) Math.round((((degrees % 360) + 360) % 360) / 22.5) % 16;
        return COMPASS_NAMES[index];
    }

    /**
     * This is the great-circle distance in metres by the haversine formula. One degree of latitude
     * gives about 111.2 km.
     */
    public double distanceToCoordinates(double lat, double lon) {
        double phi1 = Math.toRadians(latitude);
        double phi2 = Math.toRadians(lat);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lon - longitude);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public double distanceTo(GeoPoint other) {
        return distanceToCoordinates(other.latitude, other.longitude);
    }

    /**
     * Initial bearing from this point to the other, 0 to 360.
     */
    public double bearingTo(GeoPoint other) {
        double phi1 = Math.toRadians(latitude);
        double phi2 = Math.toRadians(other.latitude);
        double dLambda = Math.toRadians(other.longitude - longitude);
        double y = Math.sin(dLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        // atan2 yields -180 to 180, and adding 360 then taking % 360 moves that into 0 up to 360.
        // For example, -90 becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    public String directionTo(GeoPoint other) {
        return compassName(bearingTo(other));
    }

    /**
     * The point reached by going the distance in metres along the bearing from here.
     */
    public LatLng computeOffset(double distance, double bearing) {
        // This is the angular distance in radians along the sphere.
        double delta = distance / EARTH_RADIUS;
        double theta = Math.toRadians(bearing);
        double phi1 = Math.toRadians(latitude);
        double lambda1 = Math.toRadians(longitude);
        double phi2 = Math.asin(Math.sin(phi1) * Math.cos(delta)
                + Math.cos(phi1) * Math.sin(delta) * Math.cos(theta));
        double lambda2 = lambda1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(phi1),
                Math.cos(delta) - Math.sin(phi1) * Math.sin(phi2));
        // The longitude is wrapped back into -180 to 180. For example, 190 gives (190 + 540) % 360
        // - 180 = -170.
        return new LatLng(Math.toDegrees(phi2), ((Math.toDegrees(lambda2) + 540) % 360) - 180);
    }

    /**
     * Bounds reaching the given number of miles north, south, east and west of this point.
     */
    public LatLngBounds boundsAround(double miles) {
        // The box corners are the south and west offsets and the north and east offsets.
        // Great-circle offsets east and west keep this latitude only approximately.
        double metres = miles * 1609.344;
        LatLng north = computeOffset(metres, 0);
        LatLng east = computeOffset(metres, 90);
        LatLng south = computeOffset(metres, 180);
        LatLng west = computeOffset(metres, 270);
        return new LatLngBounds(new LatLng(south.latitude, west.longitude),
                new LatLng(north.latitude, east.longitude));
    }

    /**
     * Looks up the place name of this point through the formatter.
     */
    public void format(LocaleFormatter formatter) {
        // This overwrites any earlier place name with whatever the formatter returns.
        place = formatter.format(latitude, longitude);
    }

    /**
     * The place name found by format, or null when none was found.
     */
    public String getPlaceName() {
        return place;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * These getters all return the name. For a point built from a Location, that name is the
     * provider.
     */
    public String getId() {
        return name;
    }

    public String getCode() {
        return name;
    }

    public String getSiteId() {
        return name;
    }

    public String getStationId() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the coordinates count, so two points with different names at the same spot are
        // equal, and so is a MovingPoint with the same coordinates. Double.compare treats NaN as
        // equal to NaN and 0.0 as different from -0.0.
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) obj;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // The hash uses the same two coordinates as equals, so equal points hash alike.
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null name instead of throwing.
        return String.valueOf(name);
    }
}
