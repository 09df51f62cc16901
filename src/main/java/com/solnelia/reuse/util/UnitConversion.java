package com.solnelia.reuse.util;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions between metres, miles and knots, and the short form of US state names.
 */
public class UnitConversion {

    private static final double METRES_PER_MILE = 1609.344;
    /**
     * This is miles per hour in one knot. For example, 10 knots is about 11.51 mph.
     */
    private static final double MPH_PER_KNOT = 1.150779;

    /**
     * Names and codes alternate. The array length must stay even, or buildStateCodeMap reads past
     * the end.
     */
    private static final String[] STATES = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ",
            "Arkansas", "AR", "California", "CA", "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE",
            "District of Columbia", "DC", "Florida", "FL", "Georgia", "GA", "Guam", "GU", "Hawaii", "HI",
            "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY",
            "Louisiana", "LA", "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI",
            "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO", "Montana", "MT", "Nebraska", "NE",
            "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ", "New Mexico", "NM", "New York", "NY",
            "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR",
            "Pennsylvania", "PA", "Puerto Rico", "PR", "Rhode Island", "RI", "South Carolina", "SC",
            "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT",
            "Virginia", "VA", "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"};

    public static double toMiles(double metres) {
        return metres / METRES_PER_MILE;
    }

    public static double toMeters(double miles) {
        return miles * METRES_PER_MILE;
    }

    /**
     * Knots to miles per hour.
     */
    public static double knotsToMph(double knots) {
        return knots * MPH_PER_KNOT;
    }

    /**
     * True when the location lies within the given metres of the previous location; false when
     * there is no previous location.
     */
    public static boolean isWithinDistance(Location location, Location previous, float metres) {
        // The null check on previous runs first, so distanceTo is only called on a real location.
        return previous != null && location.distanceTo(previous) <= metres;
    }

    /**
     * US state and territory names mapped to their two-letter codes.
     */
    public static Map buildStateCodeMap() {
        Map<String, String> codes = new HashMap<String, String>();
        for (int i = 0; i < STATES.length; i += 2) {
            codes.put(STATES[i], STATES[i + 1]);
        }
        return codes;
    }

    /**
     * A "City, State" place name, with the state shortened through the map when asked; null when
     * there is no place name.
     */
    public static String getCityName(String place, Map stateCodes, boolean shortState) {
        if (place == null) {
            return null;
        }
        // The split is at the last ", ". For example, "Kansas City, Missouri" becomes "Kansas
        // City, MO".
        int comma = place.lastIndexOf(", ");
        // comma > 0 requires text before the comma, so a name with no ", " comes back unchanged.
        if (shortState && comma > 0) {
            // Only exact full names match. An unknown or already shortened state leaves the place
            // as given.
            Object code = stateCodes.get(place.substring(comma + 2));
            if (code != null) {
                return place.substring(0, comma + 2) + code;
            }
        }
        return place;
    }
}
