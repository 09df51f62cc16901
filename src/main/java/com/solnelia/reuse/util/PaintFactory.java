/*
 * Builds Paint objects in layers: each richer factory starts from a simpler one and adds settings.
 * Stroke paints add a width to a basic paint, and the first text factory adds size, typeface and
 * alignment to a stroke paint. Every call returns a new Paint, so callers can change it without
 * affecting others.
 */
package com.solnelia.reuse.util;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PaintFactory {
    public static final Paint newPaint() {
        return new Paint();
    }

    public static final Paint createPaint(boolean antiAlias, int color,
                                          Paint.Style style) {
        Paint paint = newPaint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
        paint.setStyle(style);
        return paint;
    }

    public static final Paint createStrokePaint(boolean antiAlias, int color,
                                                Paint.Style style, float width) {
        Paint paint = createPaint(antiAlias, color, style);
        paint.setStrokeWidth(width);
        return paint;
    }

    public static final Paint createTextPaint(boolean antiAlias, int color,
                                              Paint.Style style, float strokeWidth, float textSize,
                                              Typeface typeface, Paint.Align align) {
        Paint paint = createStrokePaint(antiAlias, color, style, strokeWidth);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(align);
        return paint;
    }

    /**
     * Same as the other text factory but built from createPaint, so the stroke width stays at
     * Paint's default.
     */
    public static final Paint createTextPaint(boolean antiAlias, int color,
                                              Paint.Style style, float textSize, Typeface typeface,
                                              Paint.Align align) {
        Paint paint = createPaint(antiAlias, color, style);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(align);
        return paint;
    }
}
