package com.solnelia.stormeye.library.radar;

import com.solnelia.reuse.geo.GeoPoint;

import java.util.Comparator;

/**
 * Orders storms by the chosen field, breaking ties by distance from the site.
 */
public class StormComparator implements
		Comparator {

	private final GeoPoint site;
	private final SortField sortField;

	public StormComparator(GeoPoint site, SortField sortField) {
		this.site = site;
		this.sortField = sortField;
	}

	public int compareStorms(StormCell storm1, StormCell storm2) {
		double field1;
		double field2;
		boolean exclMax = false;
		switch (sortField) {
		case DBZ: {
			// Sort in reverse order (highest first)
			field1 = storm2.getMaxReflectivity();
			field2 = storm1.getMaxReflectivity();
			exclMax = true;
			break;
		}
		case ETA: {
			// We do some status checks for moving away and max value:
			// storms with an unknown ETA sort ahead of storms moving away
			field1 = storm1.getEtaHours(site);
			field2 = storm2.getEtaHours(site);
			// When one ETA is unknown and the other is moving away, the two values swap so the
			// unknown one sorts first.
			if ((field1 == Integer.MAX_VALUE && field2 == Long.MAX_VALUE)
					|| (field2 == Integer.MAX_VALUE && field1 == Long.MAX_VALUE)) {
				double swap = field1;
				field1 = field2;
				field2 = swap;
			}
			break;
		}
		case SPEED: {
			// Sort in reverse order (highest first)
			field1 = storm2.getSpeed();
			field2 = storm1.getSpeed();
			exclMax = true;
			break;
		}
		case HAIL_SIZE: {
			// Sort in reverse order (highest first)
			field1 = storm2.getMaxHailSize();
			field2 = storm1.getMaxHailSize();
			exclMax = true;
			break;
		}
		case HAIL_CHANCE: {
			// Sort in reverse order (highest first)
			field1 = storm2.getHailChance();
			field2 = storm1.getHailChance();
			exclMax = true;
			break;
		}
		case SEVERE_HAIL_CHANCE: {
			// Sort in reverse order (highest first)
			field1 = storm2.getSevereHailChance();
			field2 = storm1.getSevereHailChance();
			exclMax = true;
			break;
		}
		case DISTANCE:
		default: {
			field1 = storm1.distanceTo(site);
			field2 = storm2.distanceTo(site);
			break;
		}
		}
		// In the highest-first orders an unset field sorts with zero values at the end, not first.
		if (exclMax) {
			// Unset values (max long value) count as zero so they sort last
			if (field1 == Long.MAX_VALUE) {
				field1 = 0;
			}
			if (field2 == Long.MAX_VALUE) {
				field2 = 0;
			}
		}
		int diff = Double.compare(field1, field2);
		if (sortField != SortField.DISTANCE && diff == 0) {
			diff = Double.compare(storm1.distanceTo(site), storm2.distanceTo(site));
		}
		return diff;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareStorms((StormCell) arg0, (StormCell) arg1);
	}
}
