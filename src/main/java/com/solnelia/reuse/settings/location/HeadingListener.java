package com.solnelia.reuse.settings.location;

/**
 * Receives smoothed compass headings and accuracy transitions from CompassSensor.
 */
public interface HeadingListener {
	/**
	 * This method will be called whenever the smoothed heading has moved
	 * by more than 0.8 degrees since the last notification.
	 *
	 * @param heading the new heading
	 */
	public void onHeadingChanged(float heading);

	/**
	 * This method will be called whenever the compass accuracy changes.
	 * The argument will be either ACCURATE or INACCURATE.
	 *
	 * @param state the new accuracy state
	 */
	public void onAccuracyStateChanged(Accuracy state);
}
