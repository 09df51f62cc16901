/*
 * Starts and stops the repeating frame tick: schedule posts a new TimerTick to the animator's
 * handler after 1500 ms unless one is already scheduled, and cancel flags that tick so its chain
 * of reposts ends.
 */
package com.solnelia.stormeye.library.map.overlay;

class AnimationTimer {
    final OverlayAnimator animator;
    private boolean scheduled;
    private TimerTick tick;

    AnimationTimer(OverlayAnimator animator) {
        this.animator = animator;
        scheduled = false;
        tick = null;
    }

    final void schedule() {
        if (scheduled == false) {
            scheduled = true;
            tick = new TimerTick(this);
            animator.handler.postDelayed(tick, 1500L);
        }
    }

    final void cancel() {
        scheduled = false;
        if (tick != null) {
            tick.cancel();
            tick = null;
        }
    }
}
