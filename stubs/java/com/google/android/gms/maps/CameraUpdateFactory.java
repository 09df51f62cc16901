// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // This stub works without any map setup, unlike the real factory, which throws until Maps
        // is initialized.
        return new CameraUpdate(position);
    }
}
