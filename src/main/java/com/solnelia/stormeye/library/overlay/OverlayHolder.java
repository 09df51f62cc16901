/*
 * Bundles one category's tile provider with the map overlay it feeds, so the manager can change
 * that provider's layers and then clear the cached tiles of the same overlay.
 */
package com.solnelia.stormeye.library.overlay;

import com.google.android.gms.maps.model.TileOverlay;

public class OverlayHolder {

    protected final TileOverlay overlay;
    protected final WarningTileProvider provider;
    final OverlayManager manager;

    protected OverlayHolder(OverlayManager manager,
            WarningTileProvider provider,
            TileOverlay overlay) {
        this.manager = manager;
        this.provider = provider;
        this.overlay = overlay;
    }

    protected WarningTileProvider getProvider() {
        return this.provider;
    }

    protected TileOverlay getOverlay() {
        return this.overlay;
    }
}
