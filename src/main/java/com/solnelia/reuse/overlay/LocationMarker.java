/*
 * Shows a single flat marker for the current position on a map. Each setLocation overload converts
 * its argument and ends in setPosition. setPosition creates the marker on the first non-null
 * position and moves it afterwards. A null at any stage removes the marker, and the next position
 * creates it again. The icon is loaded once in the constructor and reused for every marker
 * created.
 */
package com.solnelia.reuse.overlay;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solnelia.reuse.DrawableResources;
import com.solnelia.reuse.geo.GeoPoint;

public class LocationMarker {

    protected final GoogleMap                    map;
    protected final BitmapDescriptor       	 icon;
    /**
     * Null while no position has been shown, and again after remove.
     */
    protected       Marker       marker = null;


    public LocationMarker(GoogleMap map) {
        this.map = map;

        icon = BitmapDescriptorFactory.fromResource(DrawableResources.map_indicator_current_position);
    }


    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }


    public void setLocation(Location location) {
        if (location != null) {
            setLocation(new GeoPoint(location));
        } else {
            remove();
        }
    }


    public void setPosition(LatLng position) {
        if (position != null) {
            // A newly created marker already sits at position, so it is moved only when it existed
            // before.
            if (!ensureMarker(position)) {
                marker.setPosition(position);
            }
        } else {
            remove();
        }
    }


    public void setLocation(GeoPoint location) {
        if (location != null) {
            setPosition(location.getLatLng());
        } else {
            remove();
        }
    }


    // Creates the marker at the given position if it does not exist yet; returns true if it was created.
    protected boolean ensureMarker(LatLng position) {
        boolean create = (marker == null);

        if (create) {
            // Anchor 0.5, 0.5 centers the icon on the point, and flat keeps it lying on the map
            // surface.
            marker = map.addMarker(
                    new MarkerOptions()
                            .position(position)
                            .anchor(0.5f, 0.5f)
                            .icon(icon)
                            .flat(true));
        }

        return create;
    }

}
