package com.solnelia.stormeye.library.update;

import android.util.Log;

import com.text.format.LocaleFormatter;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestResult;

import java.util.Locale;

final class UpdateWorker extends Thread {

	final UpdateQueue owner;
	private final LocaleFormatter formatter = new LocaleFormatter(Locale.US);

	UpdateWorker(UpdateQueue source) {
		owner = source;
		formatter.setEnabled(true);
	}

	@Override
	public void run() {

		while (true) {
			RequestConfig request = null;
			try {
				// If take is interrupted, which UpdateQueue.quit does, the loop logs the
				// interruption and the worker ends.
				request = owner.queue.take();
			} catch (InterruptedException e) {
				Log.i("StormDataUpdateWorker", "take() interrupted");
				return;
			}
			if (request != null) {
				// The running flag covers the fetch and its delivery, which is what lets
				// fetchIfIdle avoid overlapping refetches.
				owner.running = true;
				RadarListener source = request.getSource();
				// The request is posted to the listener before the fetch begins.
				owner.deliverRequest(source, request);

				RequestResult result = owner.fetch(request);

				if (request.getBackground() && result != null) {
					GeoPoint location = result.getLocationInfo();
					if (location != null) {
						// Formatting happens on the worker thread before delivery, and only for
						// background requests.
						location.format(formatter);
					}
				}

				// This blocks until the listener has handled the result, so requests are processed
				// strictly one at a time.
				owner.deliverResult(source, result);
				owner.running = false;
			}
		}
	}

}
