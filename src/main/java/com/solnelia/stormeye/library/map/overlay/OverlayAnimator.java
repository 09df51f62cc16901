/*
 * Plays the radar loop over hidden BitmapGridOverlay frames. setRadar puts the newest image in
 * frame 0, and a FrameLoader thread fills frames 1 and up. While the animator is running and
 * visible, AnimationTimer posts TimerTicks on the handler that call advanceFrame. Each call shows
 * one frame at a time, counting down from the highest loaded index to frame 0, and keeps the
 * status bar on that frame's time. stopAnimation returns the display to frame 0, and setVisible
 * and setRadar both go through it.
 */
package com.solnelia.stormeye.library.map.overlay;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.view.StatusBar;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.view.Opacity;

public class OverlayAnimator {
    protected final Handler handler;

    protected final boolean tablet;

    protected final StatusBar statusBar;

    protected RadarResult radar = null;
    protected BitmapGridOverlay[] frames;
    protected final int frameCount;

    protected final String imagesDir;

    protected Opacity opacity = Opacity.MEDIUM;
    protected int frameIndex = 0;

    protected boolean visible = true;

    /**
     * Volatile because the FrameLoader thread reads it after loading to decide whether to start
     * the animation.
     */
    public volatile boolean running = false;

    protected final AnimationTimer timer;

    public OverlayAnimator(Context context, GoogleMap map, String imagesDir, StatusBar statusBar) {
        this.imagesDir = imagesDir;
        this.statusBar = statusBar;

        tablet = SystemUtils.hasMemoryClassAtLeast(context, 48);

        // A memory class of 48 or more gives six frames; otherwise only frame 0 exists, and
        // FrameLoader then loads no older images.
        frameCount = isTablet() ? 6 : 1;
        frames = new BitmapGridOverlay[frameCount];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new BitmapGridOverlay(map);
            frames[i].setVisible(false);
            frames[i].setTransparency(opacity.getValue());
        }

        timer = new AnimationTimer(this);
        handler = new Handler();
    }

    public boolean isTablet() {
        return tablet;
    }

    public boolean isRunning() {
        return running;
    }

    public Opacity getOpacity() {
        return opacity;
    }

    public void setRadar(RadarResult radar) {
        reset();

        // reset has already stopped the timer and emptied every frame, so no overlay still shows
        // the old radar when its tiles are recycled.
        if (this.radar != null) {
            this.radar.recycleTiles();
        }
        this.radar = radar;

        if (this.radar != null) {
            frames[0].setGrid(this.radar.getTiles());
            frames[0].setVisible(visible == true);
            updateStatus(frames[0]);
        } else {statusBar.setVisibility(View.INVISIBLE);}

        // This runs even for a null radar; FrameLoader then loads nothing and never starts the
        // animation.
        startLoading();
    }

    public void setRunning(boolean state) {
        if (running == state) {return;}

        running = state;

        if (running == true) {startAnimation();}
        else {stopAnimation();}
    }

    public void setVisible(boolean state) {
        if (visible == state) {return;}

        visible = state;

        stopAnimation();
        if (running == true) {startAnimation();}
    }

    public void setOpacity(Opacity opacity) {
        this.opacity = opacity;
        for (int i = 0; i < frames.length; i++) {
            frames[i].setTransparency(this.opacity.getValue());
        }
    }

    protected void startLoading() {
        new FrameLoader(this).start();
    }

    protected void startAnimation() {
        // A hidden animator is never scheduled; setVisible(true) restarts it if running is set.
        if (visible == true) {timer.schedule();}
    }

    protected void stopAnimation() {
        timer.cancel();

        for (int i = 0; i < frames.length; i++) {
            frames[i].setVisible(false);
        }
        // Setting index 1 and advancing makes rewind land on frame 0, so a stop leaves the newest
        // frame on screen; with a single frame, the bounds check in advanceFrame skips hiding
        // index 1.
        frameIndex = 1;
        advanceFrame();
    }

    protected int advanceFrame() {
        if (frameIndex < frames.length) {frames[frameIndex].setVisible(false);}

        boolean loaded = false;
        // The loop walks backward from the current index, wrapping below 0 to the last index,
        // until it reaches a frame with a grid, and tries each frame at most once; with six loaded
        // frames and index 0, the next frame shown is 5, then 4, and so on down to 0.
        for (int i = 0; (loaded == false) && (i < frames.length); i++) {
            rewind();
            BitmapGridOverlay frame = frames[frameIndex];
            if (frame.hasGrid() == true) {
                frame.setVisible(visible);
                updateStatus(frame);
                loaded = true;
            }
        }

        // The return value is TimerTick's next delay: frame 0, the newest image, stays up for 1500
        // ms before the loop restarts, and every other frame for 600 ms.
        return (frameIndex == 0) ? 1500 : 600;
    }

    protected void rewind() {
        frameIndex--;
        if ((frameIndex < 0) || (frameIndex > (frames.length - 1))) frameIndex = frames.length - 1;
    }

    protected void reset() {
        stopAnimation();

        for (BitmapGridOverlay frame : frames) {
            frame.setGrid(null);
            frame.setVisible(false);
        }
    }

    protected void updateStatus(BitmapGridOverlay frame) {
        String status = frame.getTimeText();
        if (status != null) {
            statusBar.setStatus(status, 0);
            // The bar follows visible, so setVisible(false), through stopAnimation and
            // advanceFrame, also hides the time.
            statusBar.setVisibility(visible == true ? View.VISIBLE : View.INVISIBLE);
        } else {
            statusBar.setVisibility(View.INVISIBLE);
        }
    }
}
