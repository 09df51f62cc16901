/*
 * Robolectric tests for the storm list panel, the storm label info window and its dialog, the Help
 * and About screens, and the storm sort and description rules. Most tests start StormEye through
 * Screen with a fix near Norman, Oklahoma, so the TLX storms A0 to E4 are loaded. rows reads the
 * list by building each row view through the adapter. sortBy clicks an item in the latest popup
 * menu, so the sort button must be clicked first. The last two tests call StormComparator and
 * StormCell.describe directly, with no activity.
 */
package com.zalvelin.stormeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Time;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.stormeye.library.IdResources;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.SortField;
import com.solnelia.stormeye.library.radar.StormCell;
import com.solnelia.stormeye.library.radar.StormComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ListAndInfoTest extends ServedTest {

    /**
     * Builds every row with getView and no recycled view, then reads its id text view, so the
     * result follows adapter order, which is the order the list is currently sorted in.
     */
    static List<String> rows(StormEye eye) {
        ListView list = eye.findViewById(IdResources.storm_list_view);
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(Screen.text(list.getAdapter().getView(i, null, list), IdResources.storm_list_id_entry));
        }
        return ids;
    }

    /**
     * Uses ShadowPopupMenu's most recently shown popup, so it only works after the sort button has
     * opened one. A label with no matching title clicks nothing, and the loop keeps scanning after
     * a match.
     */
    static void sortBy(String label) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(label)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
    }

    @Test
    public void stormsItemSlidesTheListAndATapMovesTheMap() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        // The list panel starts GONE, before the Storms item has been picked.
        assertEquals(View.GONE, eye.stormList.getVisibility());

        Screen.select(eye, "Storms");
        // Runs the slide animation to its end, so isShowing reports the final state and not a
        // state partway through the slide.
        Screen.slide();
        assertTrue(eye.stormList.isShowing());
        // The order before any sort is picked is A0, E4, C2, B1, D3.
        assertEquals(Arrays.asList("A0:", "E4:", "C2:", "B1:", "D3:"), rows(eye));

        ListView list = eye.findViewById(IdResources.storm_list_view);
        // Position 3 in that order is B1. The click is expected to close the panel and centre the
        // camera on B1's marker at zoom 8.5.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Screen.slide();
        assertFalse(eye.stormList.isShowing());
        assertEquals(Screen.marker(eye, "B1").position.latitude, eye.map.camera.target.latitude, 1e-9);
        assertEquals(8.5f, eye.map.camera.zoom, 0);
    }

    @Test
    public void sortMenuOrdersTheRowsAndTheFieldIsKept() throws Exception {
        Screen.prepare();
        // Builds the activity by hand instead of through startAt, so the controller can be paused
        // and stopped later and the chosen sort field can carry over to a new activity.
        ActivityController<StormEye> first = Robolectric.buildActivity(StormEye.class).setup();
        StormEye eye = first.get();
        AppHost.sendFix(Screen.locations, 35.2226, -97.4395);
        AppHost.settle(eye, 30000);

        eye.findViewById(IdResources.storm_list_sort).performClick();
        sortBy("Distance");
        // Sorting by distance moves C2 ahead of E4, compared with the default order.
        assertEquals(Arrays.asList("A0:", "C2:", "E4:", "B1:", "D3:"), rows(eye));
        sortBy("Max Hail Size");
        assertEquals(Arrays.asList("A0:", "B1:", "C2:", "E4:", "D3:"), rows(eye));
        first.pause().stop();

        // startAt calls prepare again, which resets the AppSettings fields. The hail-size order
        // still comes back, so the sort field is not one of the fields that prepare resets.
        StormEye restarted = Screen.startAt(35.2226, -97.4395);
        assertEquals(Arrays.asList("A0:", "B1:", "C2:", "E4:", "D3:"), rows(restarted));
    }

    @Test
    public void emptyListSaysWhyThereAreNoRows() throws Exception {
        StormEye eye = Screen.start();
        // With no fix and no result yet, the empty view shows the generic text.
        assertEquals("No Storm Data Available", Screen.text(eye, IdResources.empty_storm_list_text));

        // A RadarResult that has a time but no cells stands for a radar scan with nothing in it.
        // updateResult is called directly, with the first station as the site.
        RadarResult quiet = new RadarResult();
        Time now = new Time();
        now.set(System.currentTimeMillis());
        quiet.setTime(now);
        eye.stormList.updateResult(quiet, new GeoPoint(Screen.fix(35.2, -97.4)), (com.solnelia.stormeye.library.radar.RadarSite) eye.stations.get(0));
        assertTrue(Screen.text(eye, IdResources.empty_storm_list_text).startsWith("No Storms Detected By "));
        // The sort button is hidden when there are no rows to sort.
        assertEquals(View.GONE, eye.findViewById(IdResources.storm_list_sort).getVisibility());
    }

    @Test
    public void stormLabelInfoWindowAndItsDialog() throws Exception {
        StormEye eye = Screen.startAt(35.2226, -97.4395);
        Marker label = Screen.marker(eye, "A0");

        // getInfoContents gives null while the marker's infoWindowShown flag is false. Setting the
        // flag by hand makes it build the title and snippet view.
        assertNull(eye.map.infoWindowAdapter.getInfoContents(label));
        label.infoWindowShown = true;
        View window = eye.map.infoWindowAdapter.getInfoContents(label);
        assertEquals("A0", Screen.text(window, IdResources.title));
        assertTrue(Screen.text(window, IdResources.snippet).endsWith("18 miles to the WSW"));

        eye.map.infoWindowClickListener.onInfoWindowClick(label);
        assertFalse(label.infoWindowShown);
        String dialog = Screen.dialogText();
        assertTrue(dialog, dialog.contains("A0") && dialog.contains("Max Reflectivity:\u00a0\u00a063 dBZ")
                && dialog.contains("Max Hail Size:\u00a0\u00a02.25 inches"));
    }

    @Test
    public void helpShowsTheBundledPage() {
        StormEye eye = Screen.start();
        Screen.select(eye, "Help");
        // Help is opened through an Intent. The test builds Help from that intent and checks that
        // its WebView loaded the bundled asset page.
        Intent intent = shadowOf(eye).getNextStartedActivity();
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        WebView page = help.findViewById(R.id.help_view);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionDeveloperLinksAndNotices() {
        StormEye eye = Screen.start();
        Screen.select(eye, "About");
        String about = Screen.dialogText();
        // The developer line and the email line come from string resources, so these checks follow
        // whatever the resources hold.
        assertTrue(about, about.contains("Version: 1.0\n\nDeveloper: " + eye.getString(R.string.developer)));
        assertTrue(about.contains("Email: " + eye.getString(R.string.developer_email)));
        assertTrue(about.contains("Twitter: @ExampleDeveloper"));

        // The About dialog has a clickable "Google Legal Notices" text, which opens a second
        // dialog with that title.
        Screen.click(Screen.dialogView(), "Google Legal Notices");
        assertEquals("Google Legal Notices", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void sortOrdersPutUnsetValuesLastAndTieOnDistance() {
        GeoPoint site = new GeoPoint(Screen.fix(35.0, -97.0));
        StormCell near = new StormCell("N1", 35.1, -97.0, 20, 180);
        StormCell far = new StormCell("F1", 36.0, -97.0, 30, 180);
        // U1 passes Long.MAX_VALUE for both numeric arguments, which this test treats as unset
        // values.
        StormCell unset = new StormCell("U1", 35.5, -97.0, Long.MAX_VALUE, Long.MAX_VALUE);
        far.setMaxHailSize(1.5f);
        near.setMaxHailSize(1.5f);

        List<StormCell> cells = new ArrayList<StormCell>(Arrays.asList(unset, far, near));
        // For SPEED, F1 (30) comes before N1 (20), so larger values come first. U1 still comes
        // last, even though Long.MAX_VALUE is the largest value.
        Collections.sort(cells, new StormComparator(site, SortField.SPEED));
        assertEquals(Arrays.asList(far, near, unset), cells);
        // Both hail sizes are 1.5, so the tie is broken by distance from the site. N1 at 35.1 is
        // nearer to a site at 35.0 than F1 at 36.0 is. U1 has no hail size and comes last.
        Collections.sort(cells, new StormComparator(site, SortField.HAIL_SIZE));
        assertEquals(Arrays.asList(near, far, unset), cells);
        // ETA also puts N1 before F1 and U1 last.
        Collections.sort(cells, new StormComparator(site, SortField.ETA));
        assertEquals(Arrays.asList(near, far, unset), cells);
    }

    @Test
    public void descriptionEtaBranches() {
        GeoPoint user = new GeoPoint(Screen.fix(35.0, -97.0));
        // Every cell sits at 35.5, -97.0, half a degree north of the user, and the unknown case's
        // text gives this as 35 miles. Only the last two arguments differ between the cells.
        StormCell coming = new StormCell("C", 35.5, -97.0, 30, 180);
        StormCell slow = new StormCell("S", 35.5, -97.0, 5, 180);
        StormCell leaving = new StormCell("L", 35.5, -97.0, 30, 0);
        StormCell unknown = new StormCell("U", 35.5, -97.0, Long.MAX_VALUE, Long.MAX_VALUE);

        // With 30 and 180 the text starts with an orange ETA line. With 5 instead of 30 it reads
        // "over 4 hours away". With 0 instead of 180 it reads Moving Away. With Long.MAX_VALUE for
        // both, the ETA line is dropped and the text starts with distance and bearing.
        assertTrue(coming.describe(user, null, true).startsWith("<font color='#F87217'>ETA: 1 hour 9 minutes</font>"));
        assertTrue(slow.describe(user, null, true).startsWith("ETA: over 4 hours away"));
        assertTrue(leaving.describe(user, null, true).startsWith("Moving Away"));
        assertTrue(unknown.describe(user, null, true).startsWith("35 miles to the N<br>Max: 0 dBZ"));
    }
}
