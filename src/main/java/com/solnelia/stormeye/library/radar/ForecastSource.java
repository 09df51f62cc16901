package com.solnelia.stormeye.library.radar;

/**
 * The source of the forecasted paths of the storms
 */
public enum ForecastSource {

    /**
     * National Weather Service
     */
    NWS,

    /**
     * Iowa Environmental Mesonet
     */
    IEM
}
