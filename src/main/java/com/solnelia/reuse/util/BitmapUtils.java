package com.solnelia.reuse.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * A mutable copy, scaled down so neither side exceeds maxSize; a maxSize of zero or less keeps
     * the size.
     */
    public static Bitmap copy(Bitmap bitmap, int maxSize) {
        // getConfig can return null, and copy needs a config, so ARGB_8888 is used in that case.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap copy = bitmap.copy(config, true);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            // The aspect ratio is kept. For example, 2000 by 1000 with maxSize 500 gives a ratio
            // of 0.25 and a 500 by 250 result.
            float ratio = maxSize / (float) longest;
            copy = Bitmap.createScaledBitmap(copy, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        return copy;
    }

    /**
     * Decodes a drawable resource into a mutable bitmap that can be drawn on.
     */
    public static Bitmap loadBitmap(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }

    /**
     * A copy in which every pixel of the one colour becomes the other.
     */
    public static Bitmap tint(Bitmap bitmap, int fromColor, int toColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // There is one ARGB int per pixel. Only exact matches, alpha included, are replaced.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == fromColor) {
                pixels[i] = toColor;
            }
        }
        // The result is always ARGB_8888 and immutable, whatever the source config was.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
