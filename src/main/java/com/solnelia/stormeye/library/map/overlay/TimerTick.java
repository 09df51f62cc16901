/*
 * Advances the animator one frame and reposts itself with the delay advanceFrame returns, 1500 or
 * 600 ms. Once cancel sets its flag, the tick does nothing and the chain ends.
 */
package com.solnelia.stormeye.library.map.overlay;

class TimerTick implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final AnimationTimer timer;
    private boolean cancelled;

    TimerTick(AnimationTimer timer) {
        this.timer = timer;
        cancelled = false;
    }

    final void cancel() {
        cancelled = true;
    }

    public final void run() {
        if (cancelled == false) {
            int millis = timer.animator.advanceFrame();
            timer.animator.handler.postDelayed(this, millis);
        }
    }
}
