package com.solnelia.reuse.geo;

import com.google.android.gms.maps.model.LatLng;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.util.UnitConversion;

import java.util.Collection;

/**
 * A point moving at a speed in miles per hour towards a heading in degrees; Long.MAX_VALUE marks
 * an unknown speed or heading.
 */
public class MovingPoint extends GeoPoint {

    /**
     * Speed is in miles per hour. Long.MAX_VALUE stored in a double is the unknown marker for both
     * fields.
     */
    protected final double speed;
    protected final double heading;

    public MovingPoint(String name, double latitude, double longitude, double speed, double heading) {
        super(name, latitude, longitude);
        this.speed = speed;
        this.heading = heading;
    }

    public MovingPoint(String name, LatLng position, double speed, double heading) {
        this(name, position.latitude, position.longitude, speed, heading);
    }

    private boolean isMoving() {
        // A speed of zero or less counts as not moving, even when the heading is known.
        return speed != Long.MAX_VALUE && heading != Long.MAX_VALUE && speed > 0;
    }

    /**
     * Hours until this point reaches the other one: Long.MAX_VALUE when the movement is unknown,
     * Integer.MAX_VALUE when the other point lies more than the given degrees off the heading.
     */
    public double estimateEtaHours(GeoPoint point, int degrees) {
        if (!isMoving()) {
            return Long.MAX_VALUE;
        }
        // A target lying more than the given degrees off the heading counts as not being
        // approached.
        if (SystemUtils.angleDifference(heading, bearingTo(point)) > degrees) {
            return Integer.MAX_VALUE;
        }
        // Miles divided by miles per hour gives hours. For example, 16093.44 m is 10 miles, which
        // at 20 mph takes 0.5 hours.
        return UnitConversion.toMiles(distanceTo(point)) / speed;
    }

    public double getSpeed() {
        return speed;
    }

    public double getHeading() {
        return heading;
    }

    /**
     * Compass name of the heading, or null when it is unknown.
     */
    public String getHeadingName() {
        return heading == Long.MAX_VALUE ? null : compassName(heading);
    }

    /**
     * Average heading of the points whose heading is known, or Long.MAX_VALUE when none is.
     */
    public static double averageHeading(Collection points) {
        // Unit vectors are summed instead of the raw angles, so 350 and 10 average to 0 rather
        // than 180.
        double x = 0;
        double y = 0;
        int count = 0;
        for (Object item : points) {
            // Every element must be a MovingPoint; anything else throws ClassCastException.
            MovingPoint point = (MovingPoint) item;
            if (point.heading != Long.MAX_VALUE) {
                x += Math.cos(Math.toRadians(point.heading));
                y += Math.sin(Math.toRadians(point.heading));
                count++;
            }
        }
        return count == 0 ? Long.MAX_VALUE : (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Highest known speed among the points, or Long.MAX_VALUE when none is known.
     */
    public static double maxSpeed(Collection points) {
        // Long.MAX_VALUE also means no speed has been seen yet, so the first known speed always
        // replaces it.
        double max = Long.MAX_VALUE;
        for (Object item : points) {
            MovingPoint point = (MovingPoint) item;
            if (point.speed != Long.MAX_VALUE && (max == Long.MAX_VALUE || point.speed > max)) {
                max = point.speed;
            }
        }
        return max;
    }
}
