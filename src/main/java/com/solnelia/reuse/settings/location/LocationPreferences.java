/*
 * Holds the user's location as either a manual point, picked through a geocoder-backed dialog, or
 * the last stored automatic fix, and reports whichever the mode selects to a LocationCallback.
 * load and save persist both points, the mode and the manual search history; after load, the mode
 * is reported first and then the matching location. LocationPickerListener changes the protected
 * mode and coordinate fields directly and calls the package-private helpers. System updates are
 * only requested in automatic mode.
 */
package com.solnelia.reuse.settings.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.geocoding.client.Geocoder;
import com.solnelia.reuse.settings.PreferenceItem;
import com.solnelia.reuse.util.LocationHelper;
import com.solnelia.reuse.util.LocationHistory;
import com.solnelia.reuse.view.LocationChooserListener;
import com.solnelia.reuse.view.LocationDialogs;

import java.util.Locale;

/**
 * A class designed to hold all manual/automatic user's location handling
 * within a single place.
 * This class takes care of loading/saving, calling the system location handler,
 * handling location change events and more.
 */
public class LocationPreferences implements PreferenceItem {
	protected final Context context;
	protected final LocationCallback callback;

	protected final LocationManager locationManager;
	protected final LocationListener locationListener;
	protected final LocationChooserListener prompt;
	protected final Geocoder geocoder;
	protected final LocationHistory history;

	/*Shared with LocationPickerListener*/

	protected LocationMode mode = LocationMode.AUTOMATIC;

	protected double manualLatitude = 0;
	protected double manualLongitude = 0;

	protected double autoLatitude = 0;
	protected double autoLongitude = 0;
	protected boolean haveAutoLocation = false;
	protected final float minDistance;
	protected boolean autoAllowed = true;


	public LocationPreferences(Context context, LocationCallback callback, float minDistance) {
		this.context = context;
		this.callback = callback;
		this.minDistance = minDistance;

		history = new LocationHistory(10);

		geocoder = new Geocoder(Locale.US);
		geocoder.setEnabled(true);

		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Both factories are overridable but run inside this constructor, so an override that
		// reads its own subclass fields sees them still unset.
		locationListener = createLocationListener();
		prompt = createPrompt();
	}


	private void loadHistory(String str) {
		history.clear();

		// A null or empty string leaves the history cleared, instead of splitting into one empty
		// entry.
		if (str == null || str.isEmpty()) {
			return;
		}

		// split takes a regex, so the pipe is escaped; "b|a" gives ["b", "a"].
		String[] locations = str.split("\\|");
		for (String location : locations) {
			history.add(location);
		}
	}


	final void showLocationPicker() {
		LocationDialogs.showManualLocationDialog(context, geocoder, prompt, history);
	}

	final void notifyModeChanged() {
		callback.onModeChanged(mode);
	}

	final void applyAutoLocation() {
		// Nothing is reported until an automatic fix has been stored, since the coordinates are 0
		// until then.
		if (haveAutoLocation && autoAllowed) {
			Location location = LocationHelper.createLocation(autoLatitude, autoLongitude);
			callback.onLocationUpdate(location, LocationMode.AUTOMATIC, true);
		}
	}

	final void applyManualLocation() {
		Location location = LocationHelper.createLocation(manualLatitude, manualLongitude);
		callback.onLocationUpdate(location, LocationMode.MANUAL, true);
	}

	/**
	 * Writes entries from the highest index (oldest) down so that re-adding them in loadHistory
	 * restores the original order. Example: entries [a, b] save as "b|a".
	 */
	private String historyToString() {
		StringBuilder builder = new StringBuilder();

		// loop in opposite direction to save in correct order
		for (int i = history.size() - 1; i >= 0; i--) {
			builder.append(history.get(i));

			// The separator goes only between entries, so a single entry saves without any "|".
			if (i > 0) {
				builder.append("|");
			}
		}

		return builder.toString();
	}

	protected LocationListener createLocationListener() {
		return new AutoLocationListener(this);
	}

	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean("useAutoLocation", mode == LocationMode.AUTOMATIC);

		// SharedPreferences has no double type, so the raw IEEE bits go in a long; load reverses
		// this, and a missing key's 0 bits read back as 0.0.
		editor.putLong("manualLatitude", Double.doubleToLongBits(manualLatitude));
		editor.putLong("manualLongitude", Double.doubleToLongBits(manualLongitude));
		editor.putString("manualLocationHistory", historyToString());

		editor.putLong("autoLatitude", Double.doubleToLongBits(autoLatitude));
		editor.putLong("autoLongitude", Double.doubleToLongBits(autoLongitude));
		editor.putBoolean("haveAutoLocation", haveAutoLocation);
	}

	public void load(SharedPreferences prefs) {
		// A missing key means automatic mode.
		mode = prefs.getBoolean("useAutoLocation", true) ? LocationMode.AUTOMATIC : LocationMode.MANUAL;

		manualLatitude = Double.longBitsToDouble(prefs.getLong("manualLatitude", 0));
		manualLongitude = Double.longBitsToDouble(prefs.getLong("manualLongitude", 0));
		loadHistory(prefs.getString("manualLocationHistory", ""));

		autoLatitude = Double.longBitsToDouble(prefs.getLong("autoLatitude", 0));
		autoLongitude = Double.longBitsToDouble(prefs.getLong("autoLongitude", 0));
		// With no stored value, the current field value is kept.
		haveAutoLocation = prefs.getBoolean("haveAutoLocation", haveAutoLocation);

		notifyModeChanged();

		if (mode != LocationMode.AUTOMATIC) {
			applyManualLocation();
		} else {
			applyAutoLocation();
		}
	}

	public void onPreferenceChanged(SharedPreferences prefs, String key) {
	}

	public boolean isRelevantKey(String key) {
		// Returns false for every key, so PreferenceChangeListener never forwards changes here.
		return false;
	}

	protected LocationChooserListener createPrompt() {
		return new LocationPickerListener(this);
	}

	public void startUpdates() {
		if (mode == LocationMode.AUTOMATIC) {
			LocationHelper.startLocationUpdates(locationManager, locationListener,
			                                    100000L, minDistance);
			// After the request, a disabled location service opens the services dialog with prompt
			// as its listener.
			checkLocationServices();
		}
	}

	public void stopUpdates() {
		LocationHelper.stopLocationUpdates(locationManager, locationListener);
	}

	protected void checkLocationServices() {
		if (!LocationHelper.isLocationEnabled(context)) {
			LocationHelper.showLocationServicesDialog(context, "Location Services", prompt);
		}
	}

	public void showPrompt() {
		// Goes through the cancel path, which opens the method chooser marked with the current
		// mode.
		prompt.onCancel();
	}
}
