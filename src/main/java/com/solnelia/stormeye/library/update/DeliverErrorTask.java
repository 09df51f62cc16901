/*
 * Runnable posted to the listener's handler. It hands a result to onUpdateComplete, sets the
 * shared done flag and then notifies on the queue's key. This releases UpdateQueue.deliverResult,
 * which waits on that key until the flag is true.
 */
package com.solnelia.stormeye.library.update;

import com.solnelia.stormeye.library.request.RequestResult;

import java.util.concurrent.atomic.AtomicBoolean;

class DeliverErrorTask implements Runnable {

	final UpdateQueue owner;
	private final RadarListener listener;

	private final RequestResult result;
	private final AtomicBoolean done;

	DeliverErrorTask(UpdateQueue owner, RadarListener source, RequestResult result,
			AtomicBoolean done) {
		this.owner = owner;
		listener = source;
		this.result = result;
		this.done = done;
	}

	@Override
	public void run() {
		listener.onUpdateComplete(result);
		done.set(true);
		// Wake the waiting worker so it can take the next request
		synchronized (owner.key) {
			owner.key.notifyAll();
		}
	}

}
