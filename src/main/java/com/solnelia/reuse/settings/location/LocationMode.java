package com.solnelia.reuse.settings.location;

/**
 * An enum representing whether a location listener is automatically
 * or manually updated.
 */
public enum LocationMode {
	/**
	 * MANUAL is a user-entered place; AUTOMATIC comes from the system location provider.
	 */
	MANUAL, AUTOMATIC
}
