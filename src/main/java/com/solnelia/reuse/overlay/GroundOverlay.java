/*
 * Manages map ground overlays built from GroundOverlayOptions that a subclass supplies. draw
 * replaces every overlay it added before with new ones, copying the current transparency and
 * visibility onto each. Unlike the circle, polygon and marker overlays, it adds them even while
 * hidden. setTransparency and setVisible then update the overlays already on the map in place
 * instead of rebuilding them.
 */
package com.solnelia.reuse.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class GroundOverlay {

    protected final GoogleMap           map;
    protected final List                overlays;
    protected       boolean             visible = true;
    /**
     * Applied to each map ground overlay, where 0 is fully opaque and 1 is fully transparent.
     */
    protected       float               transparency = 0.0f;


    public GroundOverlay(GoogleMap map) {
        this.map = map;

        overlays = new ArrayList();
    }


    protected abstract List createOptions();


    public void draw() {
        clear();

        List overlayOptions = createOptions();
        if (overlayOptions != null) {
            for (GroundOverlayOptions overlayOption : (List<GroundOverlayOptions>) overlayOptions) {
                // The fully qualified name is needed because this class shares the simple name
                // GroundOverlay with the map type.
                com.google.android.gms.maps.model.GroundOverlay overlay = map.addGroundOverlay(overlayOption);
                overlay.setTransparency(transparency);
                overlay.setVisible(visible);
                overlays.add(overlay);
            }
        }
    }


    public void setTransparency(float transparency) {
        this.transparency = transparency;

        for(com.google.android.gms.maps.model.GroundOverlay overlay : (List<com.google.android.gms.maps.model.GroundOverlay>) overlays) {
            overlay.setTransparency(this.transparency);
        }
    }


    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            for (com.google.android.gms.maps.model.GroundOverlay overlay : (List<com.google.android.gms.maps.model.GroundOverlay>) overlays) {
                overlay.setVisible(this.visible);
            }
        }
    }


    public void clear() {
        for (com.google.android.gms.maps.model.GroundOverlay overlay : (List<com.google.android.gms.maps.model.GroundOverlay>) overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

}
