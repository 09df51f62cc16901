// Stand-in for the geocoding client, whose web service can't be reached here: finds typed
// coordinates ("lat, lon") and the places of the list in Places ("City" or "City, State").
package com.geocoding.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Geocoder {
    private final Locale locale;
    private boolean enabled;

    public Geocoder(Locale locale) {
        this.locale = locale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * At most max addresses for the query; none while disabled.
     */
    public List<GeocodedAddress> findLocations(String query, int max) {
        List<GeocodedAddress> found = new ArrayList<GeocodedAddress>();
        String text = query.trim().toLowerCase(locale);
        String[] numbers = text.split("\\s*,\\s*");
        if (!enabled) {
            return found;
        }
        if (numbers.length == 2 && numbers[0].matches("-?\\d+(\\.\\d+)?") && numbers[1].matches("-?\\d+(\\.\\d+)?")) {
            double latitude = Double.parseDouble(numbers[0]);
            double longitude = Double.parseDouble(numbers[1]);
            if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                found.add(new GeocodedAddress(latitude, longitude, String.format(Locale.US, "%.4f, %.4f", latitude, longitude)));
            }
            return found;
        }
        for (String[] place : Places.ALL) {
            String city = place[0].toLowerCase(locale);
            if (found.size() < max && (text.equals(city) || text.equals(city + ", " + place[1].toLowerCase(locale)))) {
                found.add(new GeocodedAddress(Double.parseDouble(place[2]), Double.parseDouble(place[3]),
                        place[0] + ", " + place[1]));
            }
        }
        return found;
    }
}
