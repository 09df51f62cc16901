/*
 * Keeps the app's settings in static fields with defaults. load fills every field from
 * SharedPreferences, using the field's current value when a key is missing. It then copies five
 * flags into LayerSettings. save writes back only tilt and seven layer and display flags, and
 * leaves the other keys as they were.
 */
package com.zalvelin.stormeye.settings;

import android.content.SharedPreferences;

import com.solnelia.stormeye.library.radar.RadarProduct;

/**
 * The app's settings, loaded at start and saved on pause and stop. The layer flags are also what
 * the Layers dialog starts from.
 */
public class AppSettings {

    /**
     * Each initial value here is also the fallback load uses when a key has never been stored.
     */
    public static boolean keepScreenOn = false;
    public static RadarProduct radar_product = RadarProduct.N0R;
    public static String mapType = "Hybrid";
    public static boolean hideZoomControls = false;
    public static boolean warningsLegendOn = true;
    public static boolean dbzLegendOn = true;
    public static boolean compassImageOn = true;
    public static boolean confirmExit = true;
    public static boolean tilt = false;

    public static boolean displayRadar = true;
    public static boolean stormsOn = true;
    public static boolean radarLayerOn = true;
    public static boolean warningsOn = true;
    public static boolean drawStates = true;
    public static boolean drawWarnings = true;
    public static boolean useCompass = false;

    public static void load(SharedPreferences prefs) {
        keepScreenOn = prefs.getBoolean("keepScreenOn", keepScreenOn);
        // The product is stored as its toString text and turned back into a RadarProduct by parse.
        // When nothing is stored, the current product's own text is parsed.
        radar_product = RadarProduct.parse(prefs.getString("radarType", radar_product.toString()));
        mapType = prefs.getString("mapType", mapType);
        hideZoomControls = prefs.getBoolean("hideZoomControls", hideZoomControls);
        warningsLegendOn = prefs.getBoolean("warningsLegendOn", warningsLegendOn);
        dbzLegendOn = prefs.getBoolean("dbzLegendOn", dbzLegendOn);
        compassImageOn = prefs.getBoolean("compassImageOn", compassImageOn);
        // The stored key differs from the field name: confirmExit lives under
        // "useExitConfirmation".
        confirmExit = prefs.getBoolean("useExitConfirmation", confirmExit);
        tilt = prefs.getBoolean("tilt", tilt);

        displayRadar = prefs.getBoolean("displayRadar", displayRadar);
        stormsOn = prefs.getBoolean("stormsOn", stormsOn);
        radarLayerOn = prefs.getBoolean("radarLayerOn", radarLayerOn);
        warningsOn = prefs.getBoolean("warningsOn", warningsOn);
        drawStates = prefs.getBoolean("drawStates", drawStates);
        drawWarnings = prefs.getBoolean("drawWarnings", drawWarnings);
        useCompass = prefs.getBoolean("useCompass", useCompass);

        // The names do not match across classes: drawWarnings drives stormMarkers, and stormsOn
        // drives stormTracks. LayerSettings receives copies of the values, not links to these
        // fields.
        LayerSettings.warnings = warningsOn;
        LayerSettings.radar = radarLayerOn;
        LayerSettings.stormMarkers = drawWarnings;
        LayerSettings.stormTracks = stormsOn;
        LayerSettings.compass = useCompass;
    }

    /**
     * Saves the flags that change outside the Settings screen.
     */
    public static void save(SharedPreferences prefs) {
        // This writes the same keys load reads for these eight fields, so a later load gets them
        // back.
        prefs.edit()
                .putBoolean("tilt", tilt)
                .putBoolean("displayRadar", displayRadar)
                .putBoolean("stormsOn", stormsOn)
                .putBoolean("radarLayerOn", radarLayerOn)
                .putBoolean("warningsOn", warningsOn)
                .putBoolean("drawStates", drawStates)
                .putBoolean("drawWarnings", drawWarnings)
                .putBoolean("useCompass", useCompass)
                .commit();
    }
}
