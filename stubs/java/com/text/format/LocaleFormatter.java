// Stand-in for the place-name formatter, whose reverse-geocoding web service can't be reached
// here: names the nearest place of the list in com.geocoding.client.Places within 25 km.
package com.text.format;

import java.util.Locale;

public class LocaleFormatter {
    private static final double MAX_KM = 25;

    private final Locale locale;
    private boolean enabled;

    public LocaleFormatter(Locale locale) {
        this.locale = locale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * "City, State" of the nearest listed place, or null when disabled or none is near.
     */
    public String format(double latitude, double longitude) {
        String best = null;
        double bestKm = MAX_KM;
        for (String[] place : com.geocoding.client.Places.ALL) {
            double dLat = Math.toRadians(Double.parseDouble(place[2]) - latitude);
            double dLon = Math.toRadians(Double.parseDouble(place[3]) - longitude) * Math.cos(Math.toRadians(latitude));
            double km = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (enabled && km <= bestKm) {
                bestKm = km;
                best = String.format(locale, "%s, %s", place[0], place[1]);
            }
        }
        return best;
    }
}
