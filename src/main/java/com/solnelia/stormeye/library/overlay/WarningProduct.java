/*
 * Lists the short-duration warning products. Every constant belongs to the SHORT_WARNINGS
 * category, uses the "default" style, and supplies a code string for the layer list of the tile
 * request.
 */
package com.solnelia.stormeye.library.overlay;

public enum WarningProduct implements
        WarningLayer {

    SPECIAL_MARINE("Special Marine Warnings",
            "Short-Duration Storm-Based Special Marine Warning Polygons", "4"),
    TORNADO("Tornado Warnings",
            "Short-Duration Storm-Based Tornado Warning Polygons", "3"),
    EXTREME_WIND("Extreme Wind Warnings",
            "Short-Duration Storm-Based Extreme Wind Warning Polygons", "2"),
    SEVERE_THUNDERSTORM("Severe Thunderstorm Warnings",
            "Short-Duration Storm-Based Severe Thunderstorm Warning Polygons",
            "1"),
    FLASH_FLOOD("Flash Flood Warnings",
            "Short-Duration Storm-Based Flash Flood Warning Polygons",
            "0");

    private final String name;
    private final String description;
    /**
     * WarningTileProvider writes this code, comma-joined with the others, into the layers
     * parameter of its request URL.
     */
    private final String code;

    private WarningProduct(String name, String description, String code) {
        this.name = name;
        this.description = description;
        this.code = code;
    }

    @Override
    public WarningCategory getCategory() {
        return WarningCategory.SHORT_WARNINGS;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getStyle() {
        // The same style for every product, so the styles parameter repeats "default" once per
        // layer.
        return "default";
    }
}
