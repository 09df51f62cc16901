/*
 * Extends a moving point with radar measurements of a storm cell and renders them as HTML text
 * relative to a reference point. Setters fill the hail and reflectivity values after construction;
 * unset hail values stay at Long.MAX_VALUE, which describe treats as not applicable. describe
 * chooses an ETA line from getEtaHours, then adds location, motion, reflectivity, rain-rate and
 * hail lines. It uses a compact form when limitLines is true and a spaced form otherwise.
 */
package com.solnelia.stormeye.library.radar;

import android.text.format.Time;

import com.google.android.gms.maps.model.LatLng;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.geo.MovingPoint;
import com.solnelia.reuse.util.RadarConverter;
import com.solnelia.reuse.util.TimeUtils;
import com.solnelia.reuse.util.UnitConversion;

public class StormCell extends MovingPoint {

	/**
	 * Long.MAX_VALUE marks a value that is not available; a real value must be set before the hail
	 * lines appear.
	 */
	protected long severeHailChance = Long.MAX_VALUE;
	protected long hailChance = Long.MAX_VALUE;
	/**
	 * A float holding Long.MAX_VALUE still compares equal to Long.MAX_VALUE in describe, because
	 * the long is widened to float for the comparison.
	 */
	protected float maxHailSize = Long.MAX_VALUE;
	protected int maxReflectivity;
	protected boolean hailSizeLessThan = false;
	protected boolean newStorm = false;

	public StormCell(String id, double latitude, double longitude,
			double speed, double heading) {
		super(id, latitude, longitude, speed, heading);
	}

	public StormCell(String id, LatLng position, double speed, double heading) {
		super(id, position, speed, heading);
	}

	public String describe(GeoPoint point, Time refTime,
			boolean limitLines) {
		StringBuilder info = new StringBuilder();
		double mileDistance = UnitConversion.toMiles(distanceTo(point));
		// The ETA line is shown only within 286 miles; farther storms go straight to the location
		// line.
		if (mileDistance <= 286) {
			double etaHours = getEtaHours(point);
			// Long.MAX_VALUE means no ETA and produces no ETA line, while Integer.MAX_VALUE is
			// shown as moving away.
			if (etaHours != Long.MAX_VALUE) {
				if (etaHours == Integer.MAX_VALUE) {
					info.append("Moving Away");
				}
				else {
					if (etaHours > 4) {
						if (limitLines) {
							info.append("ETA: ");
						}
						else {
							info.append("ETA:&nbsp;&nbsp;");
						}
						info.append("over 4 hours away");
					}
					else {
						// Hours are turned into milliseconds; for example, 1.5 hours becomes
						// 5,400,000 ms.
						long milli = Math.round(etaHours * 60 * 60 * 1000);
						info.append("<font color='#F87217'>");
						if (limitLines) {
							info.append("ETA: ");
						}
						else {
							info.append("ETA:&nbsp;&nbsp;");
						}
						// With a reference time, the ETA is shown as a clock time offset from it;
						// without one, it is shown as a duration.
						if (refTime != null) {
							Time eta = TimeUtils.offsetTime(refTime, milli);
							info.append(TimeUtils.formatTime(eta.toMillis(false),
									true, false));
						}
						else {
							info.append(TimeUtils.formatDuration(milli, false, true));
						}
						info.append("</font>");
					}
				}
				if (limitLines) {
					info.append("<br>");
				}
				else {
					info.append("<br><br>");
				}
			}
		}
		// The compact form colours the new-storm note, while the spaced form writes it plain just
		// before the Location label.
		if (limitLines && isNewStorm()) {
			info.append("<font color='#00FF00'>New Storm</font><br>");
		}
		if (!limitLines) {
			if (isNewStorm()) {
				info.append("New Storm<br><br>");
			}
			info.append("Location:&nbsp;&nbsp;");
		}
		info.append(Math.round(mileDistance)).append(" miles to the ");
		// Gives the direction from the reference point to the storm.
		info.append(point.directionTo(this));
		info.append("<br>");
		double speed = getSpeed();
		String heading = getHeadingName();
		// Comparing bits against Long.MAX_VALUE as a double detects an unset speed; motion is left
		// out when the speed is unset or the heading is null or empty.
		if (Double.doubleToLongBits(speed) != Double
				.doubleToLongBits(Long.MAX_VALUE) && heading != null
				&& heading.length() > 0) {
			if (limitLines) {
				info.append("Moving ").append(Math.round(speed)).append(" mph");
				info.append(" to the ").append(heading).append("<br>");
			}
			else {
				info.append("Speed:&nbsp;&nbsp;").append(Math.round(speed))
						.append(" mph<br>");
				info.append("Heading:&nbsp;&nbsp;").append(heading)
						.append("<br>");
			}
		}
		if (limitLines) {
			info.append("Max: ");
			info.append(getMaxReflectivity()).append(" dBZ");
			info.append(" &nbsp;&nbsp;Rain Rate: ");
			info.append(getMaxRainRate()).append(" in/hr");
			info.append("<br>");
		}
		else {
			info.append("<br>Max Reflectivity:&nbsp;&nbsp;");
			info.append(getMaxReflectivity()).append(" dBZ");
			info.append("<br>Max Rain Rate:&nbsp;&nbsp;");
			info.append(getMaxRainRate()).append(" in/hr");
			info.append("<br>");
		}
		long hailChance = getHailChance();
		long severeHailChance = getSevereHailChance();
		// Hail info is not applicable if it is set to max long value
		if (hailChance != Long.MAX_VALUE) {
			// Both chances are shown only when the severe chance is set and the hail chance is
			// above zero; otherwise only the hail chance is shown, including 0%.
			if (severeHailChance != Long.MAX_VALUE && hailChance > 0) {
				if (limitLines) {
					info.append("Hail/Severe Hail Chance: ");
					info.append(hailChance).append("%/");
					info.append(severeHailChance).append("%");
				}
				else {
					info.append("<br>Hail Chance:&nbsp;&nbsp;")
							.append(hailChance).append("%<br>");
					info.append("Severe Hail Chance:&nbsp;&nbsp;").append(
							severeHailChance).append("%");
				}
			}
			else if (limitLines) {
				info.append("Hail Chance: ").append(hailChance).append("%");
			}
			else {
				info.append("Hail Chance:&nbsp;&nbsp;").append(hailChance)
						.append("%");
			}
			info.append("<br>");
		}
		// Max hail size is not applicable if it is set to max long value
		float maxHailSize = getMaxHailSize();
		// The size is shown only when it is set and positive, and the less-than flag prefixes an
		// escaped "<".
		if (maxHailSize != Long.MAX_VALUE && maxHailSize > 0) {
			if (limitLines) {
				info.append("Max Hail Size: ");
			}
			else {
				info.append("Max Hail Size:&nbsp;&nbsp;");
			}
			if (isHailSizeLessThan()) {
				info.append("&lt;");
			}
			info.append(maxHailSize);
			if (limitLines) {
				info.append(" in.");
			}
			else {
				info.append(" inches");
			}
		}
		String returnStr = info.toString();
		// Each section ends in <br>, so a single trailing break is dropped to keep the text from
		// ending in an empty line.
		if (returnStr.endsWith("<br>")) {
			return returnStr.substring(0, returnStr.length()
					- "<br>".length());
		}
		else {
			return returnStr;
		}
	}

	public void setMaxHailSize(float maxHailSize) {
		this.maxHailSize = maxHailSize;
	}

	public void setMaxReflectivity(int maxReflectivity) {
		this.maxReflectivity = maxReflectivity;
	}

	public void setSevereHailChance(long severeHailChance) {
		this.severeHailChance = severeHailChance;
	}

	public void setHailSizeLessThan(boolean hailSizeLessThan) {
		this.hailSizeLessThan = hailSizeLessThan;
	}

	public void setHailChance(long hailChance) {
		this.hailChance = hailChance;
	}

	public void setNewStorm(boolean newStorm) {
		this.newStorm = newStorm;
	}

	/**
	 * Returns the number of hours until the storm is estimated to hit the
	 * specified point, or Long.MAX_VALUE if the ETA could not be determined.
	 * 
	 * @param point
	 *            location to get the ETA for
	 * 
	 * @return ETA in hours
	 */
	public double getEtaHours(GeoPoint point) {
		double mileDistance = UnitConversion.toMiles(distanceTo(point));
		// Within 2 miles the ETA is 0. Farther out, nearer bands pass a larger second argument to
		// estimateEtaHours, from 80 up to 5 miles down to 15 beyond 50; for example, a storm 30
		// miles away uses 35.
		if (mileDistance <= 2) {
			return 0;
		}
		if (mileDistance <= 5) {
			return estimateEtaHours(point, 80);
		}
		else if (mileDistance <= 10) {
			return estimateEtaHours(point, 60);
		}
		else if (mileDistance <= 25) {
			return estimateEtaHours(point, 45);
		}
		else if (mileDistance <= 35) {
			return estimateEtaHours(point, 35);
		}
		else if (mileDistance <= 50) {
			return estimateEtaHours(point, 25);
		}
		else {
			return estimateEtaHours(point, 15);
		}
	}

	public int getMaxReflectivity() {
		return maxReflectivity;
	}

	public double getMaxRainRate() {
		// Derived from the stored maximum reflectivity on each call, with no rounding here.
		return RadarConverter.reflectivityToRainRate(maxReflectivity);
	}

	public long getSevereHailChance() {
		return severeHailChance;
	}

	public long getHailChance() {
		return hailChance;
	}

	public float getMaxHailSize() {
		return maxHailSize;
	}

	public boolean isHailSizeLessThan() {
		return hailSizeLessThan;
	}

	public boolean hasHighHailChance() {
		// An unset chance is never high: for example, 70 gives true, while 69 and Long.MAX_VALUE
		// give false.
		return hailChance != Long.MAX_VALUE && hailChance >= 70;
	}

	public boolean isNewStorm() {
		return newStorm;
	}
}
