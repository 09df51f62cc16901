package com.solnelia.stormeye.library.update;

import com.solnelia.stormeye.library.request.RequestConfig;

class DeliverResultTask implements Runnable {

	final UpdateQueue owner;
	private final RadarListener listener;

	private final RequestConfig result;

	DeliverResultTask(UpdateQueue owner, RadarListener source, RequestConfig products) {
		this.owner = owner;
		listener = source;
		result = products;
	}

	@Override
	public void run() {
		// This runs on the listener's handler thread.
		listener.onDataReady(result);
	}
}
