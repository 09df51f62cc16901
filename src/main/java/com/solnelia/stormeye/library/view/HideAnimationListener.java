/*
 * Tracks the slide-out animation of a StormListSlidingView by writing its state flags, which show,
 * hide and isShowing read to decide what to do.
 */
package com.solnelia.stormeye.library.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final StormListSlidingView slidingView;

    HideAnimationListener(final StormListSlidingView slidingView) {

        this.slidingView = slidingView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        slidingView.animatingOut = true;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

        slidingView.animatingOut = false;
        slidingView.shown = false;

        // The view leaves the layout only once the slide finishes, because hide itself does not
        // change visibility.
        slidingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
