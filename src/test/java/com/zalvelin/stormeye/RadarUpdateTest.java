/*
 * Robolectric tests for the radar side of StormEye: choosing a radar from a fix, storm markers and
 * polygons, error texts when there is no radar or no data, refresh by menu and by timer, the
 * Radars toggle and taps on sites, the iem_radar flag file, warning tiles, the frame animation,
 * and the Radar Status dialog. The tests read map state through two helpers. selectedRadar finds
 * the marker with the radar_selected icon, and shown collects the visible ground overlays.
 * LocationTest also uses selectedRadar.
 */
package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.solnelia.stormeye.library.DrawableResources;
import com.solnelia.stormeye.library.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RadarUpdateTest extends ServedTest {

    /**
     * Returns the title of the first marker with the radar_selected icon. It returns null when no
     * marker has that icon, as happens once the Radars item has hidden the sites.
     */
    static String selectedRadar(StormEye eye) {
        for (Marker marker : eye.map.markers) {
            if (marker.icon != null && marker.icon.resourceId == DrawableResources.radar_selected) {
                return marker.title;
            }
        }
        return null;
    }

    @Test
    public void fixNearOklahomaCityShowsTheStormsOfRadarTlx() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);

        assertEquals("TLX", selectedRadar(eye));
        assertEquals(Arrays.asList("A0", "B1", "C2", "D3", "E4"), Screen.stormLabels(eye));
        assertTrue(Screen.marker(eye, "A0").snippet.contains("miles to the WSW"));
        // A0 has a distance and bearing snippet, while E4's snippet starts with New Storm.
        assertTrue(Screen.marker(eye, "E4").snippet.startsWith("New Storm"));
        // With the TLX data at this fix, 4 polygons are drawn and 6 ground overlays are visible.
        assertEquals(4, eye.map.polygons.size());
        assertEquals(6, shown(eye).size());
        // The status bar shows a date and a 12-hour time.
        assertTrue(Screen.text(eye, IdResources.status_bar).matches("\\d+/\\d+/\\d{4} \\d+:\\d\\d [AP]M"));
        assertEquals(View.VISIBLE, eye.headingIndicator.getVisibility());
        assertEquals("5 Storms Detected", Screen.text(eye, IdResources.storm_list_header));
        Screen.select(eye, "Location");
        String info = Screen.dialogText();
        assertTrue(info, info.contains("Norman, OK\n\nRadar:\u00a0\u00a0TLX\nOklahoma City, OK\n"));
    }

    @Test
    public void requestsWithoutDataReportTheirError() throws Exception {
        // A fix far from every radar site gives the no-radar text instead of picking a site.
        StormEye far = Screen.startAt(30.0, -50.0);
        assertEquals("No Nearby Radar Found", Screen.text(far, IdResources.status_bar));

        // Near Amarillo, AMA is selected but no data arrives, so the status asks for a manual
        // refresh and no storm labels are drawn.
        StormEye amarillo = Screen.startAt(35.2, -101.8);
        assertEquals("Unable to Fetch Data\nTry A Manual Refresh", Screen.text(amarillo, IdResources.status_bar));
        assertEquals("AMA", selectedRadar(amarillo));
        assertTrue(Screen.stormLabels(amarillo).isEmpty());
    }

    @Test
    public void refreshItemAndTimerRepeatTheLastRequest() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        Marker first = Screen.marker(eye, "A0");

        assertTrue(Screen.select(eye, "Refresh"));
        AppHost.settle(eye, 30000);
        Marker second = Screen.marker(eye, "A0");
        // Each update replaces the storm markers, so a new A0 marker object is not equal to the
        // old one.
        assertNotEquals(first, second);

        // Three minutes of main looper time is enough for the refresh timer to run again and
        // replace the markers once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        AppHost.settle(eye, 30000);
        assertNotEquals(second, Screen.marker(eye, "A0"));
        assertEquals(Arrays.asList("A0", "B1", "C2", "D3", "E4"), Screen.stormLabels(eye));
    }

    @Test
    public void radarsItemHidesSitesAndTappingASitePicksItsRadar() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        int sites = eye.stations.size();

        Screen.select(eye, "Radars");
        assertNull(selectedRadar(eye));
        // With the sites hidden, only the 5 storm labels and one other marker remain. Showing the
        // sites again adds every station back.
        assertEquals(5 + 1, eye.map.markers.size());
        Screen.select(eye, "Radars");
        assertEquals(sites + 5 + 1, eye.map.markers.size());

        // A tap on a site marker returns true and switches to that radar. A tap on a storm label
        // returns false, so the map's default marker handling goes ahead.
        assertTrue(eye.map.markerClickListener.onMarkerClick(Screen.marker(eye, "FWS")));
        AppHost.settle(eye, 30000);
        assertEquals("FWS", selectedRadar(eye));
        assertEquals(Arrays.asList("F0", "G1", "H2", "J3"), Screen.stormLabels(eye));
        assertFalse(eye.map.markerClickListener.onMarkerClick(Screen.marker(eye, "F0")));
    }

    @Test
    public void iemFlagLoadsTheImagesFromTheArchive() throws Exception {
        // An empty iem_radar file in the files directory switches the image source. The cache then
        // holds PNG files named with the site, N0Q and 12 digits, and no GIF files.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "iem_radar").createNewFile();
        StormEye eye = Screen.startAt(35.2226, -97.4395);

        String[] files = new File(eye.getCacheDir(), "radar").list();
        assertTrue(Arrays.toString(files), Arrays.stream(files).anyMatch(name -> name.matches("TLX_N0Q_\\d{12}\\.png")));
        assertFalse(Arrays.stream(files).anyMatch(name -> name.endsWith(".gif")));
        assertEquals(6, shown(eye).size());
    }

    @Test
    public void warningTilesAreFetchedAndTinted() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        // The first tile overlay carries the warning tiles.
        TileProvider provider = eye.map.tileOverlays.get(0).provider;

        // The zoom 8 tile over central Oklahoma, where the tornado warning lies.
        Tile tile = provider.getTile(58, 101, 8);
        // Decodes the tile bytes and copies out every pixel, so the colours can be checked.
        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The tile is 384 pixels wide.
        assertEquals(384, tile.width);
        // Masking with 0xFFFFFF drops alpha, so only RGB is compared. One colour must appear at
        // least once and the other must not appear at all.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0xFFFFFF) == (-8504664 & 0xFFFFFF)));
        assertFalse(Arrays.stream(pixels).anyMatch(pixel -> (pixel & 0xFFFFFF) == (-7667712 & 0xFFFFFF)));
    }

    @Test
    public void playButtonLoopsTheOlderFrames() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        List<GroundOverlay> latest = shown(eye);
        // 24 overlays means 4 frames of 6 overlays each, with one frame visible at a time.
        assertEquals(6 * 4, eye.map.groundOverlays.size());

        ImageButton play = eye.findViewById(IdResources.animation_play_button);
        // Play swaps the icon to stop. After 1.5 seconds a different set of 6 overlays is visible,
        // and stopping shows the latest frame again.
        play.performClick();
        assertEquals(R.drawable.animation_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<GroundOverlay> older = shown(eye);
        assertEquals(6, older.size());
        assertTrue(java.util.Collections.disjoint(latest, older));

        play.performClick();
        assertEquals(latest, shown(eye));
    }

    /**
     * Collects the overlays whose visible flag is set, in groundOverlays order, so a test can
     * compare which frame is up.
     */
    static List<GroundOverlay> shown(StormEye eye) {
        List<GroundOverlay> shown = new ArrayList<GroundOverlay>();
        for (GroundOverlay overlay : eye.map.groundOverlays) {
            if (overlay.visible) {
                shown.add(overlay);
            }
        }
        return shown;
    }

    @Test
    public void radarStatusShowsTheFreeTextMessageOrAFailure() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        Screen.select(eye, "Radar Status");
        AppHost.settle(eye, 30000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The status dialog title names the selected radar. At AMA a toast reports the failure
        // instead.
        assertEquals("Radar Status - TLX", shadowOf(dialog).getTitle().toString());

        StormEye amarillo = Screen.startAt(35.2, -101.8);
        Screen.select(amarillo, "Radar Status");
        AppHost.settle(amarillo, 30000);
        assertEquals("Failed To Load Status For AMA", ShadowToast.getTextOfLatestToast());
    }
}
