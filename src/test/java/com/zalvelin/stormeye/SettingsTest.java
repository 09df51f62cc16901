package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.solnelia.reuse.overlay.OverlayColor;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.view.Opacity;
import com.solnelia.stormeye.library.IdResources;
import com.solnelia.stormeye.library.map.overlay.StormColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServedTest {

    /**
     * Opens the Layers menu item and clicks the named entry in the dialog it shows. Each call
     * flips one layer, so a second call with the same name switches that layer back.
     */
    static void toggleLayer(StormEye eye, String name) {
        Screen.select(eye, "Layers");
        Screen.click(Screen.dialogView(), name);
    }

    @Test
    public void eachLayerCheckboxSwitchesItsLayerAtOnce() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);

        // Warnings starts on: its first toggle hides the first tile overlay and the warnings
        // legend, and the second toggle below shows the overlay again.
        toggleLayer(eye, "Warnings");
        assertFalse(eye.map.tileOverlays.get(0).visible);
        assertEquals(View.GONE, eye.findViewById(R.id.warnings_legend).getVisibility());
        toggleLayer(eye, "Range Rings");
        assertTrue(eye.map.circles.isEmpty());
        toggleLayer(eye, "Radar");
        assertTrue(RadarUpdateTest.shown(eye).isEmpty());
        toggleLayer(eye, "Storm Markers");
        assertTrue(Screen.stormLabels(eye).isEmpty());
        toggleLayer(eye, "Storm Tracks");
        assertTrue(eye.map.polygons.isEmpty());
        // Unlike the layers above, traffic starts off, so this toggle turns map traffic on.
        toggleLayer(eye, "Traffic");
        assertTrue(eye.map.traffic);
        // Compass also starts off (the compass test turns it on with one toggle), and turning it
        // on leaves rotate gestures disabled.
        toggleLayer(eye, "Compass");
        assertFalse(eye.map.uiSettings.rotateGestures);

        // Toggling Storm Tracks back on redraws the tracks as four polygons from the sample data.
        toggleLayer(eye, "Storm Tracks");
        assertEquals(4, eye.map.polygons.size());
        toggleLayer(eye, "Warnings");
        assertTrue(eye.map.tileOverlays.get(0).visible);
    }

    @Test
    public void layerFlagsSurviveARestart() throws Exception {
        ActivityController<StormEye> first = Robolectric.buildActivity(StormEye.class);
        Screen.prepare();
        toggleLayer(first.setup().get(), "Storm Tracks");
        // The first activity is paused and stopped before a second one starts, so the storm-track
        // flag can only reach the new screen through stored state.
        first.pause().stop();

        StormEye restarted = Screen.startAt(35.2226, -97.4395);
        assertTrue(restarted.map.polygons.isEmpty());
        Screen.select(restarted, "Layers");
        assertFalse(((CheckBox) Screen.find(Screen.dialogView(), "Storm Tracks")).isChecked());
    }

    @Test
    public void settingsScreenHoldsEveryKeyAndChangesApplyAtOnce() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        Screen.select(eye, "Settings");
        // The Settings item starts the Preferences activity, and its intent is captured here so
        // that screen can be built from it.
        Intent intent = shadowOf(eye).getNextStartedActivity();
        Preferences settings = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        // Each key is passed as the assertion message, so a failure names the key that has no
        // preference.
        for (String key : new String[] {"keepScreenOn", "radarType", "mapType", "hideZoomControls", "warningsLegendOn",
                "dbzLegendOn", "compassImageOn", "useExitConfirmation", "rangeRingColor", "numberRangeRings",
                "rangeRingSpacing", "stormTrackLength", "stormTrackFillColor", "radarTransparency"}) {
            assertNotNull(key, settings.findPreference(key));
        }

        // The values are written straight to the default preferences rather than through the
        // settings screen; idling the looper is enough for the main screen to react.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(eye);
        prefs.edit().putString("mapType", "Satellite").putBoolean("hideZoomControls", true)
                .putBoolean("dbzLegendOn", false).putBoolean("keepScreenOn", true)
                .putString("rangeRingColor", "red").putString("numberRangeRings", "5")
                .putString("rangeRingSpacing", "10").putString("stormTrackFillColor", "ORANGE-RED")
                .putString("radarTransparency", "HIGH").commit();
        Screen.idle();

        // Satellite maps to 2, the Maps API's satellite map type.
        assertEquals(2, eye.map.mapType);
        assertFalse(eye.map.uiSettings.zoomControls);
        assertEquals(View.GONE, eye.findViewById(R.id.dbz_legend).getVisibility());
        assertTrue((eye.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(5, eye.map.circles.size());
        Circle first = eye.map.circles.get(0);
        assertEquals(OverlayColor.RED.getColor(), first.options.strokeColor);
        // A spacing of 10 is read as miles: 10 × 1609.344 m = 16093.44 m for the first ring.
        assertEquals(16093.44, first.options.radius, 1e-6);
        assertEquals(StormColor.ORANGE_RED.getArgb(), eye.map.polygons.get(0).options.strokeColor);
        for (GroundOverlay overlay : eye.map.groundOverlays) {
            // Every radar ground overlay takes the transparency chosen for HIGH, not only the
            // first.
            assertEquals(0.57f, overlay.transparency, 0f);
        }

        // A ring count that is not a number must leave the five rings drawn above in place.
        prefs.edit().putString("numberRangeRings", "abc").putString("radarType", "N0V").commit();
        AppHost.settle(eye, 30000);
        assertEquals(5, eye.map.circles.size());
        // The sample data has only base reflectivity, so the re-request for N0V finds no images.
        assertEquals("Unable to Fetch Data\nTry A Manual Refresh", Screen.text(eye, IdResources.status_bar));
    }

    @Test
    public void settingParsersFallBackOnUnknownValues() {
        // Names are matched regardless of case and with a space for the underscore; an unknown
        // name or null falls back to BLUE, and an unknown opacity to MEDIUM.
        assertEquals(OverlayColor.LIGHT_BLUE, OverlayColor.fromName("light blue"));
        assertEquals(OverlayColor.BLUE, OverlayColor.fromName("plaid"));
        assertEquals(StormColor.BLUE, StormColor.fromName(null));
        assertEquals(Opacity.MEDIUM, Opacity.fromString("see-through"));
        // Unknown products fall back to N0R, and matching ignores case.
        assertEquals(RadarProduct.N0R, RadarProduct.parse("N9X"));
        assertEquals(RadarProduct.NTP, RadarProduct.parse("ntp"));
        // 99999999999 does not fit in an int, so the fallback 7 is returned instead of an
        // overflowed value.
        assertEquals(7, SystemUtils.parseIntOr("99999999999", 7));
    }

    @Test
    public void backClosesTheListThenAsksBeforeLeaving() throws Exception {
        StormEye eye = Screen.start();
        Screen.select(eye, "Storms");
        // The storm list slides in and out, so the looper is advanced after each show or hide
        // before its state is read.
        Screen.slide();
        assertTrue(eye.stormList.isShowing());

        // The first back press only closes the open list; no exit dialog may appear.
        Screen.back(eye);
        Screen.slide();
        assertFalse(eye.stormList.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // With the list closed, back asks for confirmation first and finishes only after Yes.
        Screen.back(eye);
        assertFalse(eye.isFinishing());
        assertTrue(Screen.dialogText().contains("Exit Storm Eye?"));
        Screen.click(Screen.dialogView(), "Yes");
        assertTrue(eye.isFinishing());

        StormEye other = Screen.start();
        PreferenceManager.getDefaultSharedPreferences(other).edit().putBoolean("useExitConfirmation", false).commit();
        // Resetting clears the dialog from the first screen, so the null check below sees only
        // dialogs from the second.
        ShadowDialog.reset();
        Screen.back(other);
        assertTrue(other.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Builds an orientation event with the azimuth in the first value and delivers it to every
     * listener registered on the shadow sensor manager.
     */
    static void turn(SensorManager sensors, float azimuth) {
        SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
                .setValues(new float[] {azimuth, 0, 0}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build();
        ((ShadowSensorManager) shadowOf(sensors)).sendSensorEventToListeners(event);
    }

    @Test
    public void compassTurnsMapArrowAndListArrowsUntilPaused() throws Exception {
        ActivityController<StormEye> controller = Robolectric.buildActivity(StormEye.class);
        Screen.prepare();
        StormEye eye = controller.setup().get();
        // A location fix and a settle let the storm list fill from the sample data, so row 0
        // exists when it is read below.
        AppHost.sendFix(Screen.locations, 35.2226, -97.4395);
        AppHost.settle(eye, 30000);
        SensorManager sensors = (SensorManager) eye.getSystemService(StormEye.SENSOR_SERVICE);
        toggleLayer(eye, "Compass");
        // Each azimuth sent below has this offset taken off, so the values the test reasons about
        // (350, 10, 90) are the headings after the offset is applied.
        int offset = eye.getOffset();

        turn(sensors, 350 - offset);
        turn(sensors, 10 - offset);
        // Smoothed across north: 0.8 * 370 + 0.2 * 350 = 366, which is 6.
        assertEquals(6, eye.map.camera.bearing, 1e-3);
        // Each reading moves the bearing 80% of the way to the new value, so the gap from 6 to 90
        // (84) shrinks by 0.2 per event: after five it is 84 × 0.00032 ≈ 0.03, well inside the
        // 1-degree tolerance.
        turn(sensors, 90 - offset);
        turn(sensors, 90 - offset);
        turn(sensors, 90 - offset);
        turn(sensors, 90 - offset);
        turn(sensors, 90 - offset);
        assertEquals(90, eye.map.camera.bearing, 1);
        // The heading indicator must show exactly the camera bearing.
        assertEquals(eye.map.camera.bearing, eye.headingIndicator.getCameraBearing(), 0);
        assertEquals(View.VISIBLE, eye.findViewById(R.id.compass_overlay).getVisibility());
        // While the compass is on, storm list rows show a direction arrow.
        View row = eye.stormList.findViewById(IdResources.storm_list_view);
        android.widget.ListView list = (android.widget.ListView) row;
        View direction = list.getAdapter().getView(0, null, list).findViewById(IdResources.storm_direction_entry);
        assertEquals(View.VISIBLE, direction.getVisibility());

        // Pausing stops the compass: the bearing returns to north and the compass overlay is
        // hidden.
        controller.pause();
        assertEquals(0, eye.map.camera.bearing, 0);
        assertEquals(View.GONE, eye.findViewById(R.id.compass_overlay).getVisibility());
    }
}
