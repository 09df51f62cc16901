/*
 * Forwards every touch event on the view it is set on to a gesture detector, and reports the
 * detector's result as whether the event was consumed.
 */
package com.solnelia.stormeye.library.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SlidingTouchListener implements View.OnTouchListener {

    final StormListSlidingView slidingView;
    private final GestureDetector detector;

    SlidingTouchListener(final StormListSlidingView slidingView, final GestureDetector detector) {

        this.slidingView = slidingView;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        return detector.onTouchEvent(event);
    }
}
