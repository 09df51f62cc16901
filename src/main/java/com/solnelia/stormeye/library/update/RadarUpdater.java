/*
 * fetchNearbyForced builds every request and records it along with the nearest station id.
 * refresh, run on each timer tick, and fetchIfIdle replay that last request, but only when the
 * queue is neither running nor holding requests. start launches the queue's worker and the timer,
 * stop only pauses the timer, and quit interrupts the worker. The fetch methods are synchronized,
 * so ticks and caller requests do not interleave their updates to lastRequest and lastStation.
 */
package com.solnelia.stormeye.library.update;

import android.location.Location;
import android.os.Handler;

import com.solnelia.reuse.settings.timer.RepeatingTimer;
import com.solnelia.reuse.settings.timer.TickListener;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.stormeye.library.radar.ForecastSource;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.request.RequestConfig;

import java.util.List;

/**
 * Receives timer ticks, builds radar requests for the nearest station and
 * hands them to the update queue, which reports back to the listener.
 */
public class RadarUpdater {

	protected RequestConfig lastRequest = null;

	protected final RepeatingTimer timer;

	protected final UpdateQueue queue;

	protected final List stations;

	protected final RadarListener listener;

	protected final float distance;

	protected String lastStation = null;

	public RadarUpdater(
			RadarListener source, List stationArrayList,
			long updateInterval, float updateDistance, String imagesDir, ForecastSource provider) {
		listener = source;
		stations = stationArrayList;
		distance = updateDistance;
		timer = new RepeatingTimer(createCallback(), new Handler(),
				updateInterval);
		queue = new UpdateQueue(imagesDir, provider);
	}

	protected TickListener createCallback() {
		return new RefreshCallback(this);
	}

	public synchronized RequestConfig fetchNearby(Location location,
			RadarSite radar, boolean loadImages, RadarProduct productType,
			boolean manual) {
		return fetchNearbyForced(location, radar, loadImages, productType, manual,
				true, true);
	}

	public synchronized RequestConfig fetchNearbyForced(Location location,
			RadarSite radar, boolean loadImages, RadarProduct productType,
			boolean manual, boolean refresh, boolean background) {
		RequestConfig request = null;
		Location oldLocation = (lastRequest == null) ? null : lastRequest
				.getLocation();
		// A null location, or a request that is not manual and lies within the update distance of
		// the last one, builds nothing and returns null.
		if (location != null
				&& (manual || !UnitConversion.isWithinDistance(location,
						oldLocation, distance))) {
			RadarSite closest = RadarSite.findNearest(stations, location,
					286.0);
			// sameStation is true on the first request, when no nearest station is found, or when
			// the nearest id matches the last one ignoring case. Only then is the caller's radar
			// kept; otherwise the nearest station replaces it and the request is marked as a
			// station change.
			boolean sameStation = lastStation == null || closest == null
					|| closest.getStationId().equalsIgnoreCase(lastStation);
			RadarSite bestStation = (radar != null && sameStation) ? radar
					: null;
			if (bestStation == null) {
				bestStation = closest;
			}
			// This is recorded even when the caller's radar was used, so the next comparison is
			// against the nearest station and not the displayed one.
			lastStation = (closest == null) ? null : closest.getStationId();

			request = new RequestConfig(listener, location,
					bestStation, loadImages, productType, !sameStation, refresh,
					background);

		}
		if (request != null) {
			queue.enqueue(request);
			// This becomes the template that fetchIfIdle and refresh repeat later.
			lastRequest = request;
		}

		return request;
	}

	public synchronized boolean fetchIfIdle(boolean refresh, boolean background) {
		boolean success = false;
		if (lastRequest != null && !queue.isRunning() && queue.isQueueEmpty()) {
			// Passing manual as true skips the distance check; the location repeats the last one,
			// so without it the request would always be within range and skipped.
			fetchNearbyForced(lastRequest.getLocation(),
					lastRequest.getRadar(), lastRequest.getLoadImages(), lastRequest.getProduct(),
					true, refresh, background);
			success = true;
		}
		return success;
	}

	public void start() {
		queue.start();
		timer.start();
	}

	public void stop() {
		timer.pause();
	}

	public void quit() {
		queue.quit();
	}

	public boolean isBusy() {
		return queue.isRunning();
	}

	public synchronized boolean refresh() {
		boolean result = false;
		if (lastRequest != null) {
			// Reuses the last request's refresh and background flags, and returns false when there
			// is no last request or the queue is busy.
			result = fetchIfIdle(lastRequest.getRefresh(), lastRequest.getBackground());
		}
		return result;
	}
}
