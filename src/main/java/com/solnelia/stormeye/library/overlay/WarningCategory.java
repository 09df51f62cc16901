package com.solnelia.stormeye.library.overlay;

public enum WarningCategory {

    /**
     * The dataset name becomes part of the tile URL path, and the opacity in percent is passed to
     * the tile provider base.
     */
    SHORT_WARNINGS(
            "wwa_meteoceanhydro_shortduration_hazards_warnings_time",
            "Tornado, Extreme Wind, Severe Thunderstorm, Flash Flood, and Special Marine Warnings",
            70);

    private final String datasetName;
    private final int opacityPercent;
    private final String title;

    /**
     * The title is stored but this enum has no getter for it.
     */
    private WarningCategory(String datasetName, String title,
            int opacityPercent) {
        this.datasetName = datasetName;
        this.title = title;
        this.opacityPercent = opacityPercent;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public int getOpacityPercent() {
        return opacityPercent;
    }
}
