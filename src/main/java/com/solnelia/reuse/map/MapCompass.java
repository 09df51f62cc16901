package com.solnelia.reuse.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.solnelia.reuse.settings.OffsetProvider;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.view.RotatableImageView;

import java.util.Stack;

/**
 * A class allowing a map and image to act as the Compass style,
 * being rotated automatically when the hardware Compass heading changes.
 * Rotation can be temporarily suspended with suspendRotation; while any
 * callback it returned has not yet been called, heading changes do not
 * rotate the map.
 */
public class MapCompass implements
		SensorEventListener, GoogleMap.CancelableCallback {
	private final GoogleMap map;
	private final SensorManager sensorManager;
	private final Sensor compassSensor;

	private final OffsetProvider offsetProvider;
	/**
	 * -999 marks no heading yet. stop() resets both fields so the next start rotates immediately.
	 */
	private float heading = -999.0f;
	private float lastHeading = -999.0f;

	private boolean active = false;
	private boolean visible = true;

	private final RotatableImageView arrow;

	/**
	 * Each suspendRotation pushes one entry and each a()/b() call pops one. Rotation resumes only
	 * when the stack is empty. An unmatched pop throws EmptyStackException.
	 */
	private final Stack pendingSuspends = new Stack();

	public MapCompass(GoogleMap map, Context ctx, OffsetProvider offsetProvider,
	                  RotatableImageView arrow) {
		this.offsetProvider = offsetProvider;
		this.map = map;
		this.arrow = arrow;

		sensorManager = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);
		compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}


	/**
	 * Same 0.8-weighted wrap-aware filter as CompassSensor. Example: old 350, new 10 gives 6.
	 */
	private float smooth(float newValue, float oldValue) {
		// if there is a previous value
		if (oldValue != -999.0f) {
			// prevent averaging across the 0/360 wrap
			if (Math.abs(newValue - oldValue) > 180) {
				// newValue is the smaller one
				if (newValue < oldValue) {
					newValue += 360;
				}
				// oldValue is the smaller one
				else {
					oldValue += 360;
				}
			}

			// weighted average of the new and the previous value
			newValue = newValue * .8f + oldValue * (1 - .8f);
			// prevent rotations > 360 deg
			if (newValue > 360) {
				newValue -= 360;
			}
		}

		return newValue;
	}

	private void rotateMap(float heading) {
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraAt(heading)));
		// The arrow turns opposite to the map bearing so it keeps pointing along the heading.
		arrow.setImageRotation(-heading);
	}

	/**
	 * Build a camera position that keeps the current camera
	 * but uses the given heading as bearing.
	 *
	 * @return the new CameraPosition
	 */
	private CameraPosition cameraAt(float heading) {
		return CameraPosition.builder(map.getCameraPosition()).bearing(heading).build();
	}

	private void start() {
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.getUiSettings().setCompassEnabled(false);

		sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_UI);

		arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		active = true;
	}

	/**
	 * Resets the bearing to 0 and clears the cached headings after unregistering.
	 */
	private void stop() {
		active = false;
		arrow.setVisibility(View.GONE);

		sensorManager.unregisterListener(this);

		rotateMap(0);

		map.getUiSettings().setRotateGesturesEnabled(true);
		map.getUiSettings().setCompassEnabled(true);

		heading = -999.0f;
		lastHeading = -999.0f;
	}

	private boolean isIdle() {
		return pendingSuspends.isEmpty();
	}

	public void onFinish() {
		pendingSuspends.pop();
	}

	/**
	 * Only transitions call start/stop, so repeated calls with the same value do nothing.
	 */
	public void setActive(boolean active) {
		if (active && !this.active) {
			start();
		} else if (!active && this.active) {
			stop();
		}
	}

	public void onCancel() {
		pendingSuspends.pop();
	}

	/**
	 * Visibility is remembered while inactive and applied by start().
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;

		if (active) {
			arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The map's bearing, which follows the heading while the compass is active.
	 */
	public float getBearing() {
		return map.getCameraPosition().bearing;
	}

	public GoogleMap.CancelableCallback suspendRotation() {
		pendingSuspends.push(null);

		return this;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		heading = smooth(event.values[0] + offsetProvider.getOffset(), heading);

		// While suspended, heading is still smoothed but the map is not moved. The first idle
		// reading after a stop always rotates.
		if (isIdle() && (lastHeading == -999.0f
				|| SystemUtils.angleDifference(heading, lastHeading) > 0.8)) {
			lastHeading = heading;
			rotateMap(heading);
		}
	}
}
