/*
 * Requests wait in a queue bounded at 50 until the single UpdateWorker thread takes them. For each
 * request, the worker posts a start notice, runs fetch on its own thread, then calls
 * deliverResult, which blocks until the listener's handler has run the result task. Because of
 * that blocking, the next request is taken only after the listener has seen the previous result.
 * It also lets the running flag, read by RadarUpdater.fetchIfIdle, span the whole cycle. key is
 * the lock shared with DeliverErrorTask for this hand-off.
 */
package com.solnelia.stormeye.library.update;

import com.solnelia.stormeye.library.radar.ForecastSource;
import com.solnelia.stormeye.library.radar.RadarFtpClient;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.TrendDirection;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestError;
import com.solnelia.stormeye.library.request.RequestResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/** 
 * Queues RequestConfig objects and processes them one at a time on a worker
 * thread, posting each request and its result to the listener's handler.
 */
public class UpdateQueue {

	protected final UpdateWorker worker;

	protected final LinkedBlockingQueue<RequestConfig> queue;

	protected final Object key = new Object();
	
	protected volatile boolean running = false;

	protected final String imagesDir;
	protected final ForecastSource provider;

	public UpdateQueue() {
		this(null);
	}

	public UpdateQueue(String imagesDir) {
		this(imagesDir, ForecastSource.NWS);
	}

	public UpdateQueue(String imagesDir, ForecastSource provider) {
		this.imagesDir = imagesDir;
		this.provider = provider;
		queue = new LinkedBlockingQueue<RequestConfig>(50);
		worker = new UpdateWorker(this);
	}

	public void start() {
		// Guards against repeated resumes, since calling start on a thread that is already running
		// would throw.
		if (!worker.isAlive()) {
			worker.start();
		}
	}

	public void quit() {
		worker.interrupt();
	}

	protected void deliverRequest(RadarListener source, RequestConfig request) {
		source.getHandler().post(
				new DeliverResultTask(this, source, request));
	}

	protected void deliverResult(RadarListener source, RequestResult result) {
		AtomicBoolean complete = new AtomicBoolean(false);
		source.getHandler().post(
				new DeliverErrorTask(this, source, result, complete));
		
		// Block until our runnable has run
		synchronized (key) {
			// Loops on the flag rather than a single wait, so a notify that lands before this
			// wait, or a spurious wakeup, cannot leave the worker stuck; an interrupt here is
			// printed and waiting continues.
			while (!complete.get()) {
				try {
					key.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void enqueue(RequestConfig request) {
		// When 50 requests are already waiting, offer returns false and this request is discarded
		// without notice.
		queue.offer(request);
	}

	protected RequestResult fetch(RequestConfig request) {

		boolean error = true;
		RadarResult result = null;
		RequestError errorType = null;

		RadarSite radar = request.getRadar();
		if (radar != null) {
			TrendDirection status = TrendDirection.UNKNOWN;
			// Only refresh requests query the trend first; a failed query leaves UNKNOWN, so the
			// download is still tried.
			if (request.getRefresh()) {
				try {
					status = RadarFtpClient.queryTrend(radar);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only a DOWN trend skips the download, and it reports RADAR_DOWN instead.
			if (status != TrendDirection.DOWN) {
				try {
					result = RadarFtpClient.fetchRadar(radar,
							request.getProduct(), request.getLoadImages(), imagesDir, provider);
					error = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (error) {
					errorType = RequestError.DOWNLOAD_FAILED;
				}
			} else {
				errorType = RequestError.RADAR_DOWN;
			}
		} else {
			errorType = RequestError.NO_NEARBY_RADAR;
		}

		// A result is built on every path, so a request always produces exactly one callback to
		// onUpdateComplete.
		return new RequestResult(radar,
				request.getLocation(), result, error, errorType,
				request.getStationChanged());
	}

	public boolean isRunning() {
		return running;
	}
	
	public boolean isQueueEmpty()
	{
		return queue.isEmpty();
	}
}
