// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class TileOverlay {
    private final GoogleMap map;
    public TileProvider provider;
    public float zIndex;
    public boolean visible = true;
    public int cacheClears;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        provider = options.provider;
        zIndex = options.zIndex;
    }

    /**
     * Only counts; Google's overlay refetches tiles.
     */
    public void clearTileCache() {
        cacheClears++;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
