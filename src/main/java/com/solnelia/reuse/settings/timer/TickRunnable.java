package com.solnelia.reuse.settings.timer;

class TickRunnable implements Runnable {
	final RepeatingTimer timer;

	TickRunnable(RepeatingTimer timer) {
		this.timer = timer;
	}

	/**
	 * Always reposts itself, so the cycle continues while paused and only the callback is skipped.
	 */
	public void run() {
		if (!timer.paused) {
			timer.listener.onTick();
		}

		timer.handler.postDelayed(this, timer.interval);
	}
}
