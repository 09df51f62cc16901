/*
 * Image view whose drawing is rotated by a fixed image rotation minus the latest compass heading
 * received through HeadingListener. Each new heading or rotation invalidates the view so it
 * redraws with the new angle. Accuracy changes are ignored.
 */
package com.solnelia.reuse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnelia.reuse.settings.location.Accuracy;
import com.solnelia.reuse.settings.location.HeadingListener;

public class CompassRotatableImageView extends ImageView implements HeadingListener {

    /**
     * Fixed offset in degrees, applied together with the heading on every draw.
     */
    protected float imageRotation = 0;

    protected float heading = 0;

    public CompassRotatableImageView(Context context) {
        super(context);
    }

    public CompassRotatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHeadingChanged(float degrees) {
        this.heading = degrees;
        invalidate();
    }

    @Override
    public void onAccuracyStateChanged(Accuracy accuracy) {
        // not used
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore around super.draw keep the rotation from leaking into later drawing on
        // the same canvas; e.g. rotation 0 and heading 90 draws the image turned 90 degrees
        // counter-clockwise.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Rotates about the view's centre. The heading is subtracted so the image turns against it.
        canvas.rotate(imageRotation - heading,
                getWidth() / 2f, getHeight() / 2f);
        super.draw(canvas);
        canvas.restore();
    }

    public float getImageRotation() {
        return imageRotation;
    }

    public void setImageRotation(float degrees) {
        this.imageRotation = degrees;
        invalidate();
    }

}
