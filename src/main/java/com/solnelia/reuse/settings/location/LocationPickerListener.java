package com.solnelia.reuse.settings.location;

import android.widget.Toast;

import com.geocoding.client.GeocodedAddress;
import com.solnelia.reuse.util.MessageDialogs;
import com.solnelia.reuse.view.LocationChooserListener;
import com.solnelia.reuse.view.LocationDialogs;

import java.util.List;

class LocationPickerListener implements LocationChooserListener {
    final LocationPreferences owner;

    LocationPickerListener(LocationPreferences owner) {
        this.owner = owner;
    }

    public void onCancel() {
        LocationDialogs.showLocationMethodChooser(owner.context, this, owner.mode);
    }

    /**
     * Switching to automatic announces the mode, applies any cached fix, then starts updates.
     * Choosing manual never changes the mode here. It changes only once a place is found in
     * onLocationsLoaded.
     */
    public void onMethodSelected(LocationMode mode) {
        if (owner.mode != mode) {
            if (mode == LocationMode.AUTOMATIC) {
                owner.mode = LocationMode.AUTOMATIC;
                owner.notifyModeChanged();
                owner.applyAutoLocation();
                owner.startUpdates();
            }
        } else if (mode == LocationMode.AUTOMATIC) {
            owner.checkLocationServices();
        }

        if (mode == LocationMode.MANUAL) {
            owner.showLocationPicker();
        }
    }

    /**
     * If a location was found, store it as the manual location and apply it.
     * This method also handles an error if one occurred.
     *
     * @param locations a list of found locations, or null
     */
    public void onLocationsLoaded(List locations) {
        // Null means the manual dialog was cancelled, so the method chooser is shown again. An
        // empty list (nothing found, or the lookup failed) reopens the manual picker.
        if (locations == null) {
            onCancel();
        } else if (locations.isEmpty()) {
            MessageDialogs.showToast(owner.context, "Location Not Found", Toast.LENGTH_SHORT);

            owner.showLocationPicker();
        } else {
            // Only the first result is used.
            GeocodedAddress address = (GeocodedAddress) locations.get(0);

            owner.manualLatitude = address.getLatitude();
            owner.manualLongitude = address.getLongitude();

            owner.mode = LocationMode.MANUAL;
            // Updates are stopped before the mode change is announced, so no automatic fix
            // overrides the manual place.
            owner.stopUpdates();
            owner.notifyModeChanged();

            String summary = address.getSummary();
            owner.history.add(summary);
            MessageDialogs.showMessage(owner.context, summary);

            owner.applyManualLocation();
        }
    }
}
