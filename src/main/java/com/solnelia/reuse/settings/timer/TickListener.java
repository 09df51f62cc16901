package com.solnelia.reuse.settings.timer;

/**
 * Basic Listener that responds to a repeating timer.
 */
public interface TickListener {
    /**
     * This method will be called on an interval.
     */
    void onTick();
}
