package com.solnelia.stormeye.library.map.overlay;

import com.solnelia.stormeye.library.radar.RadarImage;

/**
 * Runs on the handler thread and puts one loaded grid into its overlay.
 */
class FrameUpdate implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final FrameLoader loader;
    private final BitmapGridOverlay overlay;
    private final RadarImage[][] tiles;

    FrameUpdate(FrameLoader loader, BitmapGridOverlay overlay, RadarImage[][] tiles) {
        this.loader = loader;
        this.overlay = overlay;
        this.tiles = tiles;
    }

    public void run() {
        overlay.setGrid(tiles);
    }
}
