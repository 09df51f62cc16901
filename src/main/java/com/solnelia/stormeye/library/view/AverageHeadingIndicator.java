/*
 * Draws its image rotated about its own center by the stored average heading minus the stored
 * camera bearing, so the image stays aligned with a heading even when the map camera is turned.
 * Each setter stores one angle and invalidates the view, which makes draw run again with the
 * updated pair.
 */
package com.solnelia.stormeye.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;

public class AverageHeadingIndicator extends ImageView {

    protected float averageHeading;
    protected float cameraBearing;

    public AverageHeadingIndicator(Context context) {
        super(context);

        averageHeading = 0;
        cameraBearing = 0;
    }

    public AverageHeadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        averageHeading = 0;
        cameraBearing = 0;
    }

    @Override
    public void draw(Canvas canvas) {

        // Saving first lets restore undo the rotation, so later drawing on the shared canvas is
        // not turned.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);

        //rotate the canvas about its center by the heading relative to the camera bearing
        canvas.rotate(averageHeading - cameraBearing, getWidth() / 2.0f, getHeight() / 2.0f);

        // The image is drawn after the rotate, so it appears turned; for example, heading 90 with
        // bearing 30 turns it 60 degrees.
        super.draw(canvas);
        canvas.restore();
    }

    public float getAverageHeading() {
        return averageHeading;
    }

    public float getCameraBearing() {
        return cameraBearing;
    }

    public void setAverageHeading(float averageHeading) {

        this.averageHeading = averageHeading;
        this.invalidate();
    }

    public void setCameraBearing(float cameraBearing) {

        this.cameraBearing = cameraBearing;
        this.invalidate();
    }

    public void setCameraBearing(final CameraPosition position){
        setCameraBearing(position.bearing);
    }
}
