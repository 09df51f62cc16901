// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface m {
    void a(LatLng point);
}
