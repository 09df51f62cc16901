package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solnelia.reuse.view.StatusBar;
import com.solnelia.stormeye.library.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenOpensWithMapLayersAndStatus() {
        StormEye eye = Robolectric.buildActivity(StormEye.class).setup().get();

        assertTrue(eye.isMapReady());
        assertNotNull(eye.compassOverlay);
        StatusBar status = eye.findViewById(IdResources.status_bar);
        assertEquals("Searching for location ... ", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, eye.stormList.getVisibility());
        assertEquals(eye.stations.size(), eye.map.markers.size());
    }
}
