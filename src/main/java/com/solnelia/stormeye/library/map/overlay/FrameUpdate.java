package com.solnelia.stormeye.library.map.overlay;

import com.solnelia.stormeye.library.radar.RadarImage;

/**
 * Runs on the handler thread and puts one loaded grid into its overlay, unless the animator has
 * since been given another radar.
 */
class FrameUpdate implements Runnable {
    final FrameLoader loader;
    private final BitmapGridOverlay overlay;
    private final RadarImage[][] tiles;

    FrameUpdate(FrameLoader loader, BitmapGridOverlay overlay, RadarImage[][] tiles) {
        this.loader = loader;
        this.overlay = overlay;
        this.tiles = tiles;
    }

    public void run() {
        if (loader.animator.radar == loader.radar) {overlay.setGrid(tiles);}
    }
}
