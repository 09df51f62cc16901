package com.solnelia.reuse.settings.location;

/**
 * An Enum for the accuracy states of a Compass.
 */
public enum Accuracy {
	/**
	 * INACCURATE means the sensor reports below SENSOR_STATUS_ACCURACY_HIGH.
	 */
	ACCURATE, INACCURATE
}
