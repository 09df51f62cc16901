/*
 * Static helpers around Android location services: building a fixed Location from coordinates,
 * prompting to enable providers or pick a location by hand, registering one listener with every
 * known provider or removing it, and checking the secure setting that lists allowed providers. The
 * prompt shares the dialogShowing flag with its Yes and No click listeners. The prompt sets the
 * flag and those listeners clear it. Until one of them runs, further calls to
 * showLocationServicesDialog do nothing.
 */
package com.solnelia.reuse.util;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import com.solnelia.reuse.view.LocationChooserListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static utilities for Android's location services: create user-supplied
 * locations, start/stop updates or check if location services are available.
 */
public class LocationHelper {

    /**
     * Set while the location-services prompt is on screen; package-visible so the Yes and No
     * listeners can clear it.
     */
    static final AtomicBoolean dialogShowing = new AtomicBoolean(false);

    /**
     * Creates a Location object for the given Latitude and Longitude.
     */
    public static Location createLocation(double latitude, double longitude) {
        // Time 0 is the epoch, so this fix carries no real timestamp, only the coordinates given.
        Location location = new Location("User");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(0);
        return location;
    }

    /**
     * Shows alert dialog asking whether the user wants to manually set his
     * location or if they want to enable location services.
     */
    public static void showLocationServicesDialog(Context context, String title,
                                                  LocationChooserListener listener) {

        // Returns without showing anything while an earlier prompt is still open.
        if (!dialogShowing.get()) {
            dialogShowing.set(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage("All location services are disabled.\n\n" +
                    "Enable GPS or network location services?\n\n" +
                    "Choose \"No\" to manually set your location.");
            // Not cancelable, so the dialog closes through Yes or No, and both of those listeners
            // reset dialogShowing.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new SettingsClickListener(context));
            builder.setNegativeButton("No",
                    new ManualLocationClickListener(context, listener));
            // Don't respond to the search key
            builder.setOnKeyListener(new SearchKeyListener());
            builder.show();
        }
    }

    public static void stopLocationUpdates(LocationManager locationManager,
                                           LocationListener listener) {
        // Time and distance are unused when stopping; the listener is removed from all providers
        // in one call.
        setLocationUpdates(false, locationManager, listener, 0, 0);
    }

    public static void startLocationUpdates(LocationManager locationManager,
                                            LocationListener listener,
                                            long time, float meters) {
        setLocationUpdates(true, locationManager, listener, time, meters);
    }

    private static void setLocationUpdates(boolean start,
                                           LocationManager locationManager,
                                           LocationListener listener,
                                           long time, float meters) {
        if (start) {
            // getProviders(false) includes disabled providers too, so the listener is registered
            // with each. A provider that throws, for example on a missing permission, is logged
            // and skipped so the rest still register.
            for (String provider : locationManager.getProviders(false)) {
                try {
                    locationManager.requestLocationUpdates(provider, time, meters, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            locationManager.removeUpdates(listener);
        }
    }

    public static boolean isLocationEnabled(Context ctxt) {
        String allowedLocationProviders = Settings.Secure.getString(ctxt.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // The setting is a comma-separated provider list; null or empty means no provider is
        // allowed, e.g. "gps,network" gives true and "" gives false.
        return allowedLocationProviders != null && allowedLocationProviders.length() != 0;
    }
}
