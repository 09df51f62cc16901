package com.solnelia.reuse.settings.timer;

import android.os.Handler;

/**
 * Connects a TickListener to a Handler and provides
 * a way to start and pause the timer.
 */
public class RepeatingTimer {
	final TickListener listener;
	/**
	 * Ticks run on this Handler's thread.
	 */
	final Handler handler;
	final long interval;

	/**
	 * Volatile because start/pause may be called from a thread other than the Handler's.
	 */
	volatile boolean paused = false;
	volatile boolean running = false;

	public RepeatingTimer(TickListener listener, Handler handler, long interval) {
		this.listener = listener;
		this.handler = handler;
		this.interval = interval;
	}

	/**
	 * Start the timer and call the listener on the specified interval.
	 * Pausing stops the listener from being notified and ends the cycle
	 * at its next tick.
	 */
	public void start() {
		// Posts only while no cycle runs. Repeated start calls just clear the pause flag, so a
		// cycle that has not reached its next tick since a pause goes on.
		if (!running) {
			running = true;
			handler.postDelayed(new TickRunnable(this), interval);
		}

		paused = false;
	}


	/**
	 * Prevent the listener from being notified.
	 */
	public void pause() {
		paused = true;
	}
}
