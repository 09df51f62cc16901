/*
 * Test helper that drives StormEye the way a user would. prepare sets up the device through
 * AppHost, keeps the LocationManager in locations for later fixes, and resets the static settings.
 * start and startAt build on prepare. The other methods pick menu items by title, find and click
 * views by their text, read dialogs and markers, and run the main looper.
 */
package com.zalvelin.stormeye;

import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.zalvelin.stormeye.settings.AppSettings;
import com.zalvelin.stormeye.settings.LayerSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

/**
 * Drives StormEye as a user would: starts it, hands it fixes, picks action bar items and reads
 * the screen.
 */
final class Screen {

    /**
     * Set by prepare and null before it runs. Tests pass it to AppHost.sendFix and change provider
     * states on it.
     */
    static LocationManager locations;

    /**
     * A phone as AppHost sets it up, with the settings the app starts from; they are static, so
     * one test's choices would reach the next.
     */
    static void prepare() {
        // Every settings field below is static, so it is reset here before each activity is built.
        locations = AppHost.prepareDevice(RuntimeEnvironment.getApplication());
        AppSettings.keepScreenOn = false;
        AppSettings.radar_product = RadarProduct.N0R;
        AppSettings.mapType = "Hybrid";
        AppSettings.hideZoomControls = false;
        AppSettings.warningsLegendOn = true;
        AppSettings.dbzLegendOn = true;
        AppSettings.compassImageOn = true;
        AppSettings.confirmExit = true;
        AppSettings.displayRadar = true;
        AppSettings.stormsOn = true;
        AppSettings.radarLayerOn = true;
        AppSettings.warningsOn = true;
        AppSettings.drawWarnings = true;
        AppSettings.useCompass = false;
        LayerSettings.rangeRings = true;
        LayerSettings.traffic = false;
    }

    static StormEye start() {
        prepare();
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(StormEye.class).setup().get();
    }

    static void back(StormEye eye) {
        // Sends a down and an up event for the back key, then idles so posted work runs.
        eye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        eye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static StormEye startAt(double latitude, double longitude) throws InterruptedException {
        StormEye eye = start();
        AppHost.sendFix(locations, latitude, longitude);
        // Settles with a 30000 limit after the fix, so radar data for that fix is loaded before
        // the caller checks anything.
        AppHost.settle(eye, 30000);
        return eye;
    }

    static android.location.Location fix(double latitude, double longitude) {
        // The fix uses the provider name "test" and sets only latitude and longitude.
        android.location.Location fix = new android.location.Location("test");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    static boolean select(StormEye eye, String title) {
        // Builds a new RoboMenu on every call through onCreateOptionsMenu, so the items match the
        // activity's current state. Picks the first item whose title matches, returns the
        // handler's result, and throws when none matches.
        RoboMenu menu = new RoboMenu(eye);
        eye.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().equals(title)) {
                return eye.onOptionsItemSelected(item);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static String text(View root, int id) {
        // Fails if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All text shown under the view, one line per text view. */
    static String allText(View view) {
        if (view instanceof TextView) {
            // EditText and Button are TextViews, so their text is included too. A non-TextView
            // that is not a ViewGroup adds nothing.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Clicks the view under root that shows the text. */
    static void click(View root, String label) {
        View view = find(root, label);
        if (view == null) {
            throw new AssertionError("nothing shows " + label);
        }
        view.performClick();
        idle();
    }

    static View find(View view, String label) {
        // contentEquals compares the characters of any CharSequence, including styled text. The
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View dialogView() {
        // Uses the latest dialog even if it has already been dismissed, and fails if no dialog has
        // ever been shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String dialogText() {
        return allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String text(StormEye eye, int id) {
        return text(eye.getWindow().getDecorView(), id);
    }

    /** Titles of the storm label markers (those with a description). */
    static List<String> stormLabels(StormEye eye) {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : eye.map.markers) {
            // A snippet marks a storm label, so radar site markers without one are left out.
            if (marker.snippet != null) {
                titles.add(marker.title);
            }
        }
        return titles;
    }

    static Marker marker(StormEye eye, String title) {
        for (Marker marker : eye.map.markers) {
            if (title.equals(marker.title)) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** Lets the storm list's slide animation run to its end. */
    static void slide() {
        // Advances the main looper clock by one second and runs the tasks that come due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static void idle() {
        // Runs only the tasks that are already due, without moving the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
