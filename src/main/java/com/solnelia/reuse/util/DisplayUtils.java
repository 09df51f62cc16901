/*
 * Multiplies dp by the display's density: at density 2.0, 10 dp gives 20 pixels.
 */
package com.solnelia.reuse.util;

import android.content.Context;

public class DisplayUtils {
    /**
     * Density-independent pixels to screen pixels.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
