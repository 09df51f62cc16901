package com.zalvelin.stormeye.settings;

/**
 * What the Layers dialog shows checked; AppSettings.load sets the flags it keeps.
 */
public class LayerSettings {
    public static boolean warnings = true;
    public static boolean rangeRings = true;
    public static boolean radar = true;
    public static boolean stormMarkers = true;
    public static boolean stormTracks = true;
    /**
     * rangeRings and traffic keep these defaults, since AppSettings.load never sets them.
     */
    public static boolean traffic = false;
    public static boolean compass = false;
}
