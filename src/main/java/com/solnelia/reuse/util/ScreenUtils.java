/*
 * Reads two display facts from the context's resources: the screen size class and the
 * pixels-per-dp density.
 */
package com.solnelia.reuse.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
    /**
     * The screen size class: 1 small, 2 normal, 3 large, 4 extra large.
     */
    public static int getScreenSizeClass(Context context) {
        // The mask keeps only the size bits, dropping the other layout flags packed into
        // screenLayout.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
