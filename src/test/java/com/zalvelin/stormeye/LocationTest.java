/*
 * Robolectric tests for how the user's location is chosen: the manual dialog with place search and
 * history, switching back to automatic fixes, the camera moves in the Location dialog, the prompt
 * when providers are off, and LocationHistory on its own. openManualDialog goes through the
 * Location menu path to the manual dialog. search types text, presses OK and settles the activity.
 * Tests chain these two to reach the state they check, and read the chosen radar back through
 * RadarUpdateTest.selectedRadar.
 */
package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.solnelia.reuse.ViewIdResources;
import com.solnelia.reuse.util.LocationHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends ServedTest {

    /** Location item, Change Location, Manual: the manual location dialog. */
    static Dialog openManualDialog(StormEye eye) {
        // Screen.click idles the main looper after each click. The manual button is clicked
        // directly, so an explicit idle follows it, making the new dialog the latest one.
        Screen.select(eye, "Location");
        Screen.click(Screen.dialogView(), "Change Location");
        Screen.dialogView().findViewById(ViewIdResources.location_method_manual_button).performClick();
        Screen.idle();
        // Returns whatever dialog was shown last, and callers treat it as the manual input dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void search(StormEye eye, Dialog manual, String text) throws InterruptedException {
        ((EditText) manual.findViewById(ViewIdResources.manual_location_input_edittext)).setText(text);
        manual.findViewById(ViewIdResources.manual_location_input_ok_button).performClick();
        AppHost.settle(eye, 30000);
    }

    @Test
    public void typedPlaceIsFoundAndApplied() throws Exception {
        StormEye eye = Screen.start();
        Dialog manual = openManualDialog(eye);
        assertEquals("Manual Location", shadowOf(manual).getTitle());

        search(eye, manual, "Fort Worth");

        assertFalse(manual.isShowing());
        // Fort Worth selects radar FWS and a latitude of 32.7555. The info dialog shows the
        // resolved place name, and the first storm label comes from the FWS data.
        assertEquals(RadarUpdateTest.selectedRadar(eye), "FWS");
        assertEquals(32.7555, eye.location.getLatitude(), 1e-9);
        assertTrue(Screen.dialogText().contains("Fort Worth, Texas"));
        assertEquals("F0", Screen.stormLabels(eye).get(0));
    }

    @Test
    public void unknownEmptyAndCancelledInputs() throws Exception {
        StormEye eye = Screen.start();
        Dialog manual = openManualDialog(eye);

        search(eye, manual, "   ");
        // Blank input keeps the dialog open, so no search result is applied.
        assertTrue(manual.isShowing());

        search(eye, manual, "Atlantis");
        // An unknown place shows a toast and brings the manual dialog back.
        assertEquals("Location Not Found", ShadowToast.getTextOfLatestToast());
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Manual Location", shadowOf(again).getTitle());

        // Cancelling returns to the method choice dialog, and no location has been set.
        again.cancel();
        Screen.idle();
        assertEquals("Choose Location Method", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertNull(eye.location);
    }

    @Test
    public void historyAndModeSurviveARestart() throws Exception {
        // The controller is kept so it can be paused and stopped, which the test expects to keep
        // the history and manual mode for the next activity. prepare still runs before setup.
        ActivityController<StormEye> first = Robolectric.buildActivity(StormEye.class);
        Screen.prepare();
        StormEye eye = first.setup().get();
        search(eye, openManualDialog(eye), "Norman, Oklahoma");
        // Typed coordinates are accepted too. This second entry becomes the newest history item,
        // shown with four decimals.
        search(eye, openManualDialog(eye), "32.75, -97.33");
        first.pause().stop();

        StormEye restarted = Screen.start();
        // No fix is sent after the restart, yet FWS is selected, so the last manual location is
        // applied again.
        AppHost.settle(restarted, 30000);
        assertEquals("FWS", RadarUpdateTest.selectedRadar(restarted));
        ListView history = openManualDialog(restarted).findViewById(ViewIdResources.manual_location_history_list);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("32.7500, -97.3300", history.getAdapter().getItem(0));

        // Item 1 is the older Norman entry, and picking it switches the radar to TLX.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        AppHost.settle(restarted, 30000);
        assertEquals("TLX", RadarUpdateTest.selectedRadar(restarted));
    }

    @Test
    public void automaticMethodGoesBackToSystemFixes() throws Exception {
        StormEye eye = Screen.start();
        search(eye, openManualDialog(eye), "Fort Worth");
        // In manual mode a system fix near Norman leaves the radar on FWS.
        AppHost.sendFix(Screen.locations, 35.2226, -97.4395);
        AppHost.settle(eye, 30000);
        assertEquals("FWS", RadarUpdateTest.selectedRadar(eye));

        Screen.select(eye, "Location");
        Screen.click(Screen.dialogView(), "Change Location");
        Screen.dialogView().findViewById(ViewIdResources.location_method_automatic_button).performClick();
        // After the automatic method is chosen, the same fix selects TLX.
        AppHost.sendFix(Screen.locations, 35.2226, -97.4395);
        AppHost.settle(eye, 30000);
        assertEquals("TLX", RadarUpdateTest.selectedRadar(eye));
    }

    @Test
    public void goToLocationAndGoToRadarMoveTheCamera() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        Screen.select(eye, "Location");
        Screen.click(Screen.dialogView(), "Go to Radar");
        // Go to Radar centres on the radar site at latitude 35.333. Go to Location then centres on
        // the fix, zoomed in closer than the radar view.
        assertEquals(35.333, eye.map.camera.target.latitude, 1e-9);
        float radarZoom = eye.map.camera.zoom;

        Screen.select(eye, "Location");
        Screen.click(Screen.dialogView(), "Go to Location");
        assertEquals(35.2226, eye.map.camera.target.latitude, 1e-9);
        assertTrue(eye.map.camera.zoom > radarZoom);
    }

    @Test
    public void locationServicesOffAsksToTurnThemOn() throws Exception {
        ActivityController<StormEye> controller = Robolectric.buildActivity(StormEye.class);
        Screen.prepare();
        LocationManager manager = Screen.locations;
        // Both providers are turned off after prepare creates the manager and before setup runs
        // the activity, so the app sees them as off when it starts.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        StormEye eye = controller.setup().get();

        assertEquals("Location Services", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Yes is expected to open the system location source settings.
        Screen.click(Screen.dialogView(), "Yes");
        Intent settings = shadowOf(eye).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Pausing and resuming brings the prompt back. No then leads to the method choice dialog.
        controller.pause().resume();
        Screen.click(Screen.dialogView(), "No");
        assertEquals("Choose Location Method", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void historyKeepsTheNewestTenWithoutRepeats() {
        // Capacity is 10. Adding 12 entries drops place 0 and place 1. Adding place 5 again moves
        // it to the front and does not keep a second copy.
        LocationHistory history = new LocationHistory(10);
        for (int i = 0; i < 12; i++) {
            history.add("place " + i);
        }
        history.add("place 5");

        assertEquals(10, history.size());
        assertEquals("place 5", history.get(0));
        assertEquals("place 11", history.get(1));
        assertFalse(history.contains("place 1"));
        assertEquals(1, history.stream().filter("place 5"::equals).count());
    }
}
