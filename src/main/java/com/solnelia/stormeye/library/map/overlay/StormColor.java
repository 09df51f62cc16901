/*
 * Named outline colours for storm wedges, each packed once with the same alpha of 95 over its RGB.
 * fromName turns spaces and hyphens into underscores and matches names case-insensitively, so
 * "light blue" or "Orange-Red" gives LIGHT_BLUE or ORANGE_RED. A null or unknown name falls back
 * to BLUE.
 */
package com.solnelia.stormeye.library.map.overlay;

import android.graphics.Color;

public enum StormColor {
    WHITE(255, 255, 255),
    CYAN(0, 255, 255),
    LIGHT_BLUE(137, 207, 240),
    BLUE(0, 127, 255),
    GREEN(0, 255, 0),
    YELLOW(255, 255, 0),
    ORANGE(255, 127, 0),
    ORANGE_RED(255, 69, 0),
    RED(255, 0, 0),
    MAGENTA(255, 0, 255),
    BLACK(0, 0, 0);

    private int argb;

    @SuppressWarnings("MagicNumber")
    StormColor(int red, int green, int blue) {
        argb = Color.argb(95, red, green, blue);
    }

    public int getArgb() {
        return argb;
    }

    public static StormColor fromName(String name) {
        StormColor color = StormColor.BLUE;

        if (name != null) {
            String normalized = name.replace(' ', '_').replace('-', '_');
            for (StormColor storm : StormColor.values()) {
                if (storm.toString().equalsIgnoreCase(normalized) == true) {
                    color = storm;
                    break;
                }
            }
        }

        return color;
    }
}
