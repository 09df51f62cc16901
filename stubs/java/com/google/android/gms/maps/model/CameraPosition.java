// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    /**
     * Holds only target, zoom and bearing; the Maps API's CameraPosition also carries a tilt,
     * which this stub lacks.
     */
    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder(CameraPosition start) {
        Builder builder = new Builder();
        builder.target = start.target;
        builder.zoom = start.zoom;
        builder.bearing = start.bearing;
        return builder;
    }

    public static class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
