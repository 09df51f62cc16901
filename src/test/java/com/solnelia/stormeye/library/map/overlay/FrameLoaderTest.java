/*
 * Checks that clearing an animator's radar leaves no frame holding a grid. The test loads a radar,
 * waits for every FrameLoader thread to end, then sets the radar to null. It then drains the main
 * looper so any work posted back runs before the frames are checked.
 */
package com.solnelia.stormeye.library.map.overlay;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.solnelia.reuse.view.StatusBar;
import com.solnelia.stormeye.library.radar.ForecastSource;
import com.solnelia.stormeye.library.radar.RadarFtpClient;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.zalvelin.stormeye.ServedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FrameLoaderTest extends ServedTest {

    @Test
    public void framesOfAReplacedRadarAreNotShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.prepareDevice(context);
        OverlayAnimator animator = new OverlayAnimator(context, new GoogleMap(), null, new StatusBar(context));
        RadarSite tlx = RadarSite.findByName(RadarSite.loadAll(context), "TLX");

        animator.setRadar(RadarFtpClient.fetchRadar(tlx, RadarProduct.N0R, true, null, ForecastSource.NWS));
        // Joining every live FrameLoader thread means loading is finished before the radar is
        // replaced. The assertion therefore cannot pass just because frames were still loading.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof FrameLoader) {
                thread.join();
            }
        }
        animator.setRadar(null);
        // Idling runs anything still queued on the main thread before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        for (BitmapGridOverlay frame : animator.frames) {
            assertFalse(frame.hasGrid());
        }
    }
}
