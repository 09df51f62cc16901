// Stand-in for the geocoding web service, which can't be reached here: looks places up in the
// small list stubs/resources/places.txt (lines "City|State|latitude|longitude").
package com.geocoding.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    public static final List<String[]> ALL = new ArrayList<String[]>();

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("/places.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("|")) {
                    ALL.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Places() {
    }
}
