// Stand-in for Google Play services' utility class (not available here): returns a notice of its own.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        // This stub returns fixed text, whereas Play services returns its own license notices.
        return "The map in this build is a stand-in: no Google Play services software is included,"
                + " so there are no third-party notices to show.";
    }
}
