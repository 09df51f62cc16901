/*
 * Receives each location fix and stores its latitude and longitude on the owning
 * LocationPreferences, with the have-location flag. Only then does it call applyAutoLocation, so
 * the owner's fields already hold this fix.
 */
package com.solnelia.reuse.settings.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps each system fix as the automatic location and applies it.
 */
class AutoLocationListener implements LocationListener {

    final LocationPreferences owner;

    AutoLocationListener(LocationPreferences owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.autoLatitude = location.getLatitude();
        owner.autoLongitude = location.getLongitude();
        owner.haveAutoLocation = true;
        owner.applyAutoLocation();
    }
}
