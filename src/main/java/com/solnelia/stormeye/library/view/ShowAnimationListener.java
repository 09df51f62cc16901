/*
 * Tracks the slide-in animation of a StormListSlidingView, marking it as animating in while it
 * runs and as shown once it ends.
 */
package com.solnelia.stormeye.library.view;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final StormListSlidingView slidingView;

    ShowAnimationListener(final StormListSlidingView slidingView) {

        this.slidingView = slidingView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        slidingView.animatingIn = true;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

        // Visibility was already set by show, so only the flags change here.
        slidingView.animatingIn = false;
        slidingView.shown = true;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
