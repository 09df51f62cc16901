package com.solnelia.reuse.settings.location;

import android.location.Location;

/**
 * Receives location results and mode switches from LocationPreferences.
 */
public interface LocationCallback {
	/**
	 * This method will be called whenever an automatic location is
	 * received from the system or a manual location is input by the user.
	 *
	 * @param location       the new Location
	 * @param locationSource a LocationMode describing whether the location was
	 *                       automatically or manually input
	 * @param startCompass   whether or not to start the compass
	 */
	public void onLocationUpdate(Location location, LocationMode locationSource,
	                             boolean startCompass);

	/**
	 * Notify the listener of a change in the location mode.
	 *
	 * @param mode LocationMode.AUTOMATIC or LocationMode.MANUAL
	 */
	public void onModeChanged(LocationMode mode);
}
