/*
 * Callback contract for radar updates: the queue posts onDataReady and onUpdateComplete through
 * the Handler returned by getHandler.
 */
package com.solnelia.stormeye.library.update;

import android.os.Handler;

import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestResult;

public interface RadarListener {

	Handler getHandler();

	void onDataReady(RequestConfig request);

	void onUpdateComplete(RequestResult result);

}
