package com.solnelia.reuse.settings.timer;

import android.os.Handler;

/**
 * Connects a TickListener to a Handler and provides
 * a way to start and pause the timer.
 */
public class RepeatingTimer {
	/**
	 * Ticks run on this Handler's thread.
	 */
	final TickListener listener;
	final Handler handler;
	final long interval;

	/**
	 * Volatile because start/pause may be called from a thread other than the Handler's.
	 */
	volatile boolean paused = false;
	private volatile boolean running = false;

	public RepeatingTimer(TickListener listener, Handler handler, long interval) {
		this.listener = listener;
		this.handler = handler;
		this.interval = interval;
	}

	/**
	 * Start the timer and call the listener on the specified interval.
	 * Once started, the timer keeps running; pausing only stops
	 * the listener from being notified.
	 */
	public void start() {
		// Posts only once per timer. Repeated start calls just clear the pause flag. Nothing here
		// ever removes the posted runnable.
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
