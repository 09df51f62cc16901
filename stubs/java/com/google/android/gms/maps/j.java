// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.Marker;

public interface j {
    View b(Marker marker);

    View a(Marker marker);
}
