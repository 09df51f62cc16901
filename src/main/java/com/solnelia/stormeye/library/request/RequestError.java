/*
 * Fixed set of request failures, each carrying a user-facing message whose \n characters split it
 * into display lines.
 */
package com.solnelia.stormeye.library.request;

/**
 * Errors that can occur while requesting radar data
 */
public enum RequestError {

    DOWNLOAD_FAILED("Unable to Fetch Data\nTry A Manual Refresh"),

    NO_NEARBY_RADAR("No Nearby Radar Found"),

    RADAR_DOWN("Radar Down For Maintenance\nCheck Radar Status\nSwitch To Nearby Radar");

    private final String message;

    RequestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
