/*
 * Timer listener that turns each tick into RadarUpdater.refresh, which replays the last request if
 * the queue is idle.
 */
package com.solnelia.stormeye.library.update;

import com.solnelia.reuse.settings.timer.TickListener;

class RefreshCallback implements TickListener {

	final RadarUpdater updater;

	RefreshCallback(RadarUpdater source) {
		updater = source;
	}

	@Override
	public void onTick() {
		updater.refresh();
	}

}
