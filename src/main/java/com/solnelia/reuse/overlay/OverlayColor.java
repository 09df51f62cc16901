/*
 * Names a fixed palette of overlay colors, each packed as an Android ARGB int with the same
 * partial alpha, and looks a color up from a loose text name.
 */
package com.solnelia.reuse.overlay;

import android.graphics.Color;

public enum OverlayColor {
    WHITE       (255, 255, 255),
    CYAN        (0, 255, 255),
    LIGHT_BLUE  (137, 207, 240),
    BLUE        (0, 127, 255),
    GREEN       (0, 255, 0),
    YELLOW      (255, 255, 0),
    ORANGE      (255, 127, 0),
    ORANGE_RED  (255, 69, 0),
    RED         (255, 0, 0),
    MAGENTA     (255, 0, 255),
    BLACK       (0, 0, 0);

    private int argb;


    OverlayColor(int red, int green, int blue) {
        // Alpha 220 of 255 leaves every color partly see-through.
        argb = Color.argb(220, red, green, blue);
    }

    public int getColor() {
        return argb;
    }

    // Matches a color by name, ignoring case and treating spaces and dashes as underscores; defaults to BLUE.
    public static OverlayColor fromName(String name) {
        OverlayColor color = null;

        if (name != null) {
            name = name.replace(' ', '_');
            name = name.replace('-', '_');

            for (OverlayColor c : OverlayColor.values()) {
                // For example "light-blue" becomes "light_blue" and matches LIGHT_BLUE, while an
                // unknown name such as "pink" ends the loop with null and falls back to BLUE.
                if (c.toString().equalsIgnoreCase(name)) {
                    color = c;
                    break;
                }
            }

        }

        if (color == null) {
            color = BLUE;
        }

        return color;
    }

}
