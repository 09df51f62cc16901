// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean zoomControls = true;
    public boolean compass = true;
    public boolean rotateGestures = true;

    public void a(boolean enabled) {
        zoomControls = enabled;
    }

    public void b(boolean enabled) {
        compass = enabled;
    }

    public void c(boolean enabled) {
        rotateGestures = enabled;
    }
}
