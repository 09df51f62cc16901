/*
 * Assorted static helpers: angle and decimal rounding, lenient integer parsing, and queries about
 * the app version, platform level and memory class. isBetaBuild builds on getAppVersionName, and
 * showBetaMessage on isBetaBuild. A version name containing "beta", in any case, is what turns the
 * beta message on.
 */
package com.solnelia.reuse.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;

import java.util.Locale;

public final class SystemUtils {
    /**
     * Absolute difference between two angles in degrees, at most 180.
     */
    public static final double angleDifference(double a, double b) {
        // Wraps the difference into [-180, 180] before taking its size; e.g. 350 and 10 give 340,
        // wrapped to -20, result 20.
        double delta = a - b;
        while (delta < -180)
            delta += 360;
        while (delta > 180)
            delta -= 360;
        return Math.abs(delta);
    }

    public static final double roundTo(double value, int places) {
        double scale = Math.pow(10, places);
        // e.g. roundTo(0.4537, 2): 45.37 rounds to 45, divided by 100 gives 0.45; Math.round sends
        // halves toward positive infinity.
        return Math.round(value * scale) / scale;
    }

    public static final int parseIntOr(String aStrInt, int aDefault) {
        int anInt = aDefault;
        // Null, empty or unparsable text, including numbers beyond int range, yields the default.
        if (aStrInt != null && aStrInt.length() != 0) {
            try {
                anInt = Integer.parseInt(aStrInt);
            } catch (Exception e) {
            }
        }
        return anInt;
    }

    public static final String getAppVersionName(Context context) {
        String release = null;
        try {
            // Returns null when the package lookup fails; the callers shown here check for null.
            release = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return release;
    }

    public static void showBetaMessage(final Context context,
                                       final String message) {
        if (isBetaBuild(context)) {
            MessageDialogs.showMessage(context, message,
                    1, Gravity.CENTER, 0, 0);
        }
    }

    public static final boolean isPreHoneycomb() {
        return getSdkVersion() < Build.VERSION_CODES.HONEYCOMB;
    }

    public static final boolean hasMemoryClassAtLeast(Context context, int size) {
        return getMemoryClass(context) >= size;
    }

    public static final int getMemoryClass(Context context) {
        return ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static final boolean isPreIceCreamSandwich() {
        return getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBetaBuild(Context context) {
        String version = getAppVersionName(context);
        boolean result;
        if (version != null) {
            // Locale.US lower-casing keeps the check independent of the device locale, e.g.
            // "1.2-BETA" matches.
            result = version.toLowerCase(Locale.US).contains("beta");
        } else {
            result = false;
        }
        return result;
    }
}
