/*
 * Turns a mostly horizontal, fast fling on a StormListSlidingView into a hide. A leftward fling
 * hides it, a rightward one is consumed without effect, and anything else is left unhandled.
 */
package com.solnelia.stormeye.library.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlidingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final StormListSlidingView slidingView;

    SlidingGestureListener(final StormListSlidingView slidingView) {

        this.slidingView = slidingView;
    }

    @Override
    public boolean onDown(final MotionEvent e) {

        // Claiming the down event keeps the detector receiving the rest of the gesture, so onFling
        // can fire.
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {

        if (Math.abs(e1.getY() - e2.getY()) < slidingView.verticalSlop) {

            // Speed is the length of the velocity vector; for example, 300 and 400 give 500.
            float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
            try {
                if (e1.getX() - e2.getX() > slidingView.pagingTouchSlop && velocity > slidingView.minFlingVelocity) {

                    slidingView.hide();
                    return true;

                }  else if (e2.getX() - e1.getX() > slidingView.pagingTouchSlop && velocity > slidingView.minFlingVelocity) {

                    return true;
                }
            } catch (Exception e) {

            }
        }

        return false;
    }
}
