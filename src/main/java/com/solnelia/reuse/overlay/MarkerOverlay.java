/*
 * Keeps a set of map markers that a subclass describes as MarkerOptions. draw removes the markers
 * it added before and, only while visible, adds fresh ones from createOptions, keeping each
 * returned Marker so clear can remove it. Hiding removes the markers and showing rebuilds them.
 */
package com.solnelia.reuse.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class MarkerOverlay {

    protected final GoogleMap                    map;
    /**
     * Built in the constructor for subclasses; draw itself adds each MarkerOptions as given and
     * sets no icon.
     */
    protected final BitmapDescriptor       	 icon;
    protected final List                         markers;
    protected       boolean                      visible = true;


    public MarkerOverlay(GoogleMap map, int iconResource) {
        // Turns a drawable resource id into a descriptor and delegates to the other constructor.
        this(map, BitmapDescriptorFactory.fromResource(iconResource));
    }


    public MarkerOverlay(GoogleMap map, BitmapDescriptor icon) {
        this.map  = map;
        this.icon = icon;

        markers = new ArrayList();
    }


    protected abstract List createOptions();


    public void draw() {
        clear();

        if (visible) {
            List markerOptions = createOptions();
            if (markerOptions != null) {
                for (MarkerOptions markerOption : (List<MarkerOptions>) markerOptions) {
                    markers.add(map.addMarker(markerOption));
                }
            }
        }
    }


    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;

            if (this.visible) {
                draw();
            } else {
                clear();
            }
        }
    }


    public void clear() {
        for (Marker marker : (List<Marker>) markers) {
            marker.remove();
        }
        markers.clear();
    }


    public boolean isVisible() {
        return visible;
    }

}
