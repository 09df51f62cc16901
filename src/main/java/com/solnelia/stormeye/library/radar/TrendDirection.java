/*
 * Values for a radar trend: up, down, or not known; queryTrend returns UNKNOWN.
 */
package com.solnelia.stormeye.library.radar;

public enum TrendDirection {
	UP, DOWN, UNKNOWN
}
