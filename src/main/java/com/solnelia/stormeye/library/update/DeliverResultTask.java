/*
 * Runnable posted to the listener's handler to report a started request to onDataReady; unlike the
 * result task, nothing waits on it.
 */
package com.solnelia.stormeye.library.update;

import com.solnelia.stormeye.library.request.RequestConfig;

class DeliverResultTask implements Runnable {

	final UpdateQueue owner;
	private final RadarListener listener;

	private final RequestConfig request;

	DeliverResultTask(UpdateQueue owner, RadarListener source, RequestConfig request) {
		this.owner = owner;
		listener = source;
		this.request = request;
	}

	@Override
	public void run() {
		listener.onDataReady(request);
	}
}
