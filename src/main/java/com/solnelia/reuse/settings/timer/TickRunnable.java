package com.solnelia.reuse.settings.timer;

class TickRunnable implements Runnable {
	final RepeatingTimer timer;

	TickRunnable(RepeatingTimer timer) {
		this.timer = timer;
	}

	/**
	 * Reposts itself until the timer is paused; then the cycle ends and start posts a new one.
	 */
	public void run() {
		if (!timer.paused) {
			timer.listener.onTick();
			timer.handler.postDelayed(this, timer.interval);
		} else {
			timer.running = false;
		}
	}
}
