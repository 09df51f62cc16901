package com.zalvelin.stormeye;

import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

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

    static LocationManager locations;

    static StormEye start() {
        locations = AppHost.prepareDevice(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(StormEye.class).setup().get();
    }

    static StormEye startAt(double latitude, double longitude) throws InterruptedException {
        StormEye eye = start();
        AppHost.sendFix(locations, latitude, longitude);
        AppHost.settle(eye, 30000);
        return eye;
    }

    static boolean select(StormEye eye, String title) {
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
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All text shown under the view, one line per text view. */
    static String allText(View view) {
        if (view instanceof TextView) {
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

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
