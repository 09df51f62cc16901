/*
 * Converts radar reflectivity in dBZ to rain rate in inches per hour, rounded to two places.
 */
package com.solnelia.reuse.util;

public class RadarConverter {
    public static final double reflectivityToRainRate(double dbz) {

        double inchesPerMm = 0.0393700787; // mm/hr -> inches/hr
        double a = 200;
        double b = 1.6;
        // R = (10^(dBZ/10) / 200)^(1/1.6) mm/hr; e.g. 40 dBZ gives 50^0.625, about 11.5 mm/hr, so
        // 0.45 in/hr.
        double bterm = (Math.pow(10, dbz / 10.0) / a);
        double result = inchesPerMm * Math.pow(bterm, 1 / b);

        return SystemUtils.roundTo(result, 2);
    }
}
