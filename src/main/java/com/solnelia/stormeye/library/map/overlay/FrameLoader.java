package com.solnelia.stormeye.library.map.overlay;

import com.solnelia.stormeye.library.radar.BoundingBox;
import com.solnelia.stormeye.library.radar.RadarFtpClient;
import com.solnelia.stormeye.library.radar.RadarImage;
import com.solnelia.stormeye.library.radar.RadarResult;

import java.io.IOException;
import java.util.List;

/**
 * Background thread that loads the older radar URLs, starting at index one, into frames one and
 * up. Grids are handed to the main thread through the handler, because overlays are only changed
 * there. It keeps the radar it was started for and stops once the animator holds another one.
 */
class FrameLoader extends Thread {
    final OverlayAnimator animator;
    final RadarResult radar;

    FrameLoader(OverlayAnimator animator) {
        this.animator = animator;
        this.radar = animator.radar;
    }

    @Override
    public void run() {
        int frames = 0;
        if (radar != null) {

            String imagesDir = animator.imagesDir;
            BoundingBox box = radar.getExtent();
            List<String> urls = radar.getUrls();
            if ((box != null) && (urls != null) && (urls.size() > 1)) {
                int index = 1;
                // Stops at whichever runs out first, URLs or frames; failed images do not use up a
                // frame slot.
                for (int i = 1; (i < urls.size()) && (index < animator.frames.length)
                        && (animator.radar == radar); i++) {
                    RadarImage image = null;
                    try {
                        image = RadarFtpClient.loadImage(urls.get(i),
                                                         box,
                                                         imagesDir,
                                                         radar.getProvider());
                    } catch (IOException ignored) {}

                    if (image == null) {continue;}

                    RadarImage[][] grid = image.getTiles();
                    // Only the tiles are kept, so the full image is recycled at once to free its
                    // memory.
                    image.recycle();

                    if (grid == null) {continue;}

                    BitmapGridOverlay frame = animator.frames[index];
                    animator.handler.post(new FrameUpdate(this, frame, grid));

                    frames++;
                    index++;
                }
            }
        }

        // Animation starts only if at least one older frame loaded and the user asked for it to
        // run.
        if ((frames > 0) && (animator.running == true)) {animator.startAnimation();}
    }
}
