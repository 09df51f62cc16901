package com.solnelia.reuse.settings;

/**
 * A generic interface for retrieving an offset value.
 */
public interface OffsetProvider {
	/**
	 * @return the current offset value
	 */
	public int getOffset();
}
