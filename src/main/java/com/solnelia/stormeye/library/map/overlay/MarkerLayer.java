/*
 * Draws one flat, centred marker per radar site, titled with the site's name. The site equal to
 * selected gets the selected icon and the others get the base overlay's icon. items is kept as
 * given and cast to RadarSite entry by entry. setSelected redraws only when the selection really
 * changes, and findTitle maps a tapped marker back to its title by searching the base overlay's
 * markers.
 */
package com.solnelia.stormeye.library.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.overlay.MarkerOverlay;
import com.solnelia.stormeye.library.DrawableResources;
import com.solnelia.stormeye.library.radar.RadarSite;

import java.util.ArrayList;
import java.util.List;

public class MarkerLayer extends MarkerOverlay {
    protected final List items;
    protected boolean showSelected = false;
    protected RadarSite selected = null;
    protected final BitmapDescriptor selectedIcon;

    public MarkerLayer(GoogleMap map, List items) {
        super(map, DrawableResources.radar);
        this.items = items;
        selectedIcon = BitmapDescriptorFactory.fromResource(DrawableResources.radar_selected);
        draw();
    }

    @Override
    protected List createOptions() {
        List<MarkerOptions> list = new ArrayList<MarkerOptions>();

        for (Object item : items) {
            RadarSite site = (RadarSite) item;
            BitmapDescriptor iconToUse = null;
            // The selection is matched with equals, so a separate RadarSite instance equal to the
            // selected one is still highlighted; a null selection highlights none.
            if ((selected == null) || (selected.equals(site) == false)) iconToUse = icon;
            else iconToUse = selectedIcon;

            list.add(new MarkerOptions().position(site.getLatLng())
                    .title(site.getName())
                    .icon(iconToUse)
                    .anchor(0.5f, 0.5f)
                    .flat(true));
        }

        return list;
    }

    public String findTitle(Marker marker) {
        String title = null;

        for (Marker m : (List<Marker>) markers) {
            if (m.equals(marker)) {
                title = m.getTitle();
                break;
            }
        }

        return title;
    }

    public void setSelected(RadarSite selected) {
        // Skips the redraw when both are null or the sites are equal: selecting site A twice draws
        // once, while passing null after A redraws with no highlight.
        if (!(((this.selected == null) && (selected == null)) ||
                ((this.selected != null) && (this.selected.equals(selected))))) {
            this.selected = selected;
            draw();
        }
    }
}
