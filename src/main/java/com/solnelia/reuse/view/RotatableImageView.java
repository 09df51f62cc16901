/*
 * Image view that draws its content rotated about its centre by a settable angle in degrees.
 * Setting the angle invalidates the view so the next draw applies it.
 */
package com.solnelia.reuse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatableImageView extends ImageView {

    protected float rotation = 0;

    public RotatableImageView(Context context) {
        super(context);
    }

    public RotatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageRotation(float degrees) {
        rotation = degrees;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore around super.draw confine the rotation to this view's drawing; e.g. 90
        // turns the image a quarter turn clockwise on screen.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        super.draw(canvas);
        canvas.restore();
    }
}
