package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solnelia.stormeye.library.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenOpensWithMenuMapLegendsAndStatus() {
        StormEye eye = Screen.start();

        // The options menu is built by hand on a RoboMenu so that its titles can be read back in
        // order.
        RoboMenu menu = new RoboMenu(eye);
        eye.onCreateOptionsMenu(menu);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Refresh", "Radars", "Storms", "Location", "Layers", "Radar Status", "Settings",
                "Help", "About"), items);
        assertTrue(eye.isMapReady());
        assertEquals(eye.stations.size(), eye.map.markers.size());
        assertEquals("Searching for location ... ", Screen.text(eye, IdResources.status_bar));
        assertEquals(View.VISIBLE, eye.findViewById(R.id.warnings_legend).getVisibility());
        assertEquals(View.VISIBLE, eye.findViewById(R.id.dbz_legend).getVisibility());
        assertEquals(View.GONE, eye.stormList.getVisibility());

        // Turning the phone recreates the screen.
        assertTrue(Robolectric.buildActivity(StormEye.class).setup().recreate().get().isMapReady());
    }
}
