/*
 * Robolectric tests of the radar rules, extending ServedTest. They cover storm report parsing over
 * FTP, how the updater chooses a site, pausing a repeating timer, the failure kinds the update
 * queue reports, image URL lists, and world-file placement. Small helpers load the site list, find
 * a site by name, and build a Location. LISTENER is a RadarListener that does nothing and is
 * passed wherever a request needs one.
 */
package com.solnelia.stormeye.library.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solnelia.reuse.settings.timer.RepeatingTimer;
import com.solnelia.stormeye.library.radar.ArchiveRadarSource;
import com.solnelia.stormeye.library.radar.BoundingBox;
import com.solnelia.stormeye.library.radar.ForecastSource;
import com.solnelia.stormeye.library.radar.RadarFtpClient;
import com.solnelia.stormeye.library.radar.RadarImage;
import com.solnelia.stormeye.library.radar.RadarImageLoader;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.StormDataParser;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.radar.StormCell;
import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestError;
import com.solnelia.stormeye.library.request.RequestResult;
import com.zalvelin.stormeye.ServedTest;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadarRulesTest extends ServedTest {

    /**
     * Loads the full site list again on each call.
     */
    static List<RadarSite> sites() {
        return RadarSite.loadAll(RuntimeEnvironment.getApplication());
    }

    static RadarSite site(String name) {
        return RadarSite.findByName(sites(), name);
    }

    /**
     * The provider string is only a label. Only latitude and longitude are set, so the other
     * Location fields keep their defaults.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    static final RadarListener LISTENER = new RadarListener() {
        public Handler getHandler() {
            // A Handler built with no looper argument binds to the calling thread's looper, which
            // is the test's main looper here.
            return new Handler();
        }

        public void onDataReady(RequestConfig request) {
        }

        public void onUpdateComplete(RequestResult result) {
        }
    };

    @Test
    public void stormReportsAreReadFromTheirColumns() throws Exception {
        RadarSite tlx = site("TLX");
        RadarResult result = new RadarResult();
        FTPClient ftp = new FTPClient();
        ftp.connect("tgftp.nws.noaa.gov");
        // Passive mode makes the client open the data connections itself, instead of the server
        // connecting back.
        ftp.enterLocalPassiveMode();
        assertTrue(ftp.login("anonymous", "stormeye"));
        // Both parsers work on the same open connection and fill the same RadarResult. The
        // connection is closed only after both have run.
        StormDataParser.parseStormDetails(ftp, tlx, result);
        StormDataParser.mergeStormInfo(StormDataParser.parseStormIds(ftp, tlx), result);
        ftp.disconnect();

        StormCell a0 = result.getAttributes().get("A0");
        // 26 nautical miles at 1852 m each, taken along bearing 236 from the site.
        LatLng expected = tlx.computeOffset(26 * 1852, 236);
        assertEquals(expected.latitude, a0.getLatitude(), 1e-9);
        assertEquals(45, a0.getHeading(), 0);
        // 30 knots times 1.150779 mph per knot gives about 34.52 mph.
        assertEquals(30 * 1.150779, a0.getSpeed(), 1e-9);
        assertEquals(63, a0.getMaxReflectivity());
        assertEquals(100, a0.getHailChance());
        assertEquals(80, a0.getSevereHailChance());
        assertEquals(2.25f, a0.getMaxHailSize(), 0);

        StormCell e4 = result.getAttributes().get("E4");
        assertTrue(e4.isNewStorm());
        // Long.MAX_VALUE stands for unknown: new storm E4 has no heading, and D3 has neither hail
        // chance nor hail size.
        assertEquals(Long.MAX_VALUE, e4.getHeading(), 0);
        StormCell d3 = result.getAttributes().get("D3");
        assertEquals(Long.MAX_VALUE, d3.getHailChance());
        assertEquals(Long.MAX_VALUE, d3.getMaxHailSize(), 0);
        assertTrue(result.getAttributes().get("C2").isHailSizeLessThan());
        assertTrue(result.isRecent());
        // The storms' average heading: of 45, 60, 90 and 20.
        assertEquals(53.63, result.getAverageHeading(), 0.01);
    }

    @Test
    public void updaterPicksTheNearestSiteInRangeAndKeepsAPickedOne() {
        List<RadarSite> sites = sites();
        RadarUpdater updater = new RadarUpdater(LISTENER, sites, 180000, 500f, null, ForecastSource.NWS);
        RadarSite fws = site("FWS");

        // With no location and no current site, fetchNearby gives no request at all.
        assertNull(updater.fetchNearby(null, null, true, RadarProduct.N0R, true));
        // When FWS is passed as the current site, the request uses FWS and reports no station
        // change.
        RequestConfig picked = updater.fetchNearby(at(35.22, -97.44), fws, true, RadarProduct.N0R, true);
        assertEquals(fws, picked.getRadar());
        assertFalse(picked.getStationChanged());

        // The result keeps FWS, not the TLX passed in, and marks the station as changed.
        RequestConfig moved = updater.fetchNearby(at(33.0, -97.0), site("TLX"), true, RadarProduct.N0R, true);
        assertEquals(fws, moved.getRadar());
        assertTrue(moved.getStationChanged());

        // A point with no site in range still yields a request, but its radar is null.
        assertNull(updater.fetchNearby(at(30.0, -50.0), null, true, RadarProduct.N0R, true).getRadar());

        // Requests that are not manual follow the user's moves past the update distance.
        RadarUpdater roaming = new RadarUpdater(LISTENER, sites, 180000, 500f, null, ForecastSource.NWS);
        assertNotNull(roaming.fetchNearby(at(35.22, -97.44), null, true, RadarProduct.N0R, false));
        // A move of 0.001° latitude, about 111 m, stays under the 500 m update distance, so no
        // request is made. The move to 35.5, about 31 km away, produces one.
        assertNull(roaming.fetchNearby(at(35.221, -97.44), null, true, RadarProduct.N0R, false));
        assertNotNull(roaming.fetchNearby(at(35.5, -97.44), null, true, RadarProduct.N0R, false));
    }

    @Test
    public void pausedTimerEndsItsCycleAndStartsAgain() {
        int[] ticks = {0};
        // The one-element array lets the lambda change the count, since locals captured by a
        // lambda must be effectively final.
        RepeatingTimer timer = new RepeatingTimer(() -> ticks[0]++, new Handler(), 1000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        timer.start();
        looper.idleFor(Duration.ofSeconds(1));
        timer.pause();
        looper.idleFor(Duration.ofSeconds(1));
        // The tick due at one second ran once before the pause. The zero next-task time shows
        // nothing is still scheduled.
        assertEquals(1, ticks[0]);
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        timer.start();
        looper.idleFor(Duration.ofSeconds(1));
        // Starting again schedules a new cycle, which gives exactly one more tick after another
        // second.
        assertEquals(2, ticks[0]);
    }

    @Test
    public void queueReportsEachKindOfFailure() {
        UpdateQueue queue = new UpdateQueue(null, ForecastSource.NWS);
        Location here = at(35.2, -97.4);

        // With no site given, the queue reports NO_NEARBY_RADAR instead of attempting a download.
        RequestResult none = queue.fetch(new RequestConfig(LISTENER, here, null, true, RadarProduct.N0R, false, false, false));
        assertEquals(RequestError.NO_NEARBY_RADAR, none.getError());
        RequestResult failed = queue.fetch(new RequestConfig(LISTENER, here, site("AMA"), true, RadarProduct.N0R, false, false, false));
        assertEquals(RequestError.DOWNLOAD_FAILED, failed.getError());
        assertTrue(failed.isFailed());
        RequestResult fetched = queue.fetch(new RequestConfig(LISTENER, here, site("TLX"), true, RadarProduct.N0R, false, false, false));
        assertNull(fetched.getError());
        assertFalse(fetched.isFailed());
        assertEquals(5, fetched.getData().getAttributes().size());
        // The tile count is the number of rows times the length of the first row, which assumes
        // every row is as long as the first.
        assertEquals(6, fetched.getData().getTiles().length * fetched.getData().getTiles()[0].length);
    }

    @Test
    public void ridgeAndArchiveListsRunNewestFirst() throws Exception {
        RadarSite tlx = site("TLX");
        List ridge = RadarImageLoader.listUrls(tlx, RadarProduct.N0R, null);
        List archive = ArchiveRadarSource.listImageUrls(tlx, RadarProduct.N0R, null);

        assertEquals(4, ridge.size());
        String newest = (String) ridge.get(0);
        assertTrue(newest, newest.matches("RadarImg/N0R/TLX/TLX_\\d{8}_\\d{4}_N0R\\.gif"));
        // The stamps have fixed width, so the names sort as text in time order. The first being
        // greater than the fourth shows the list runs newest first.
        assertTrue(newest.compareTo((String) ridge.get(3)) > 0);
        // Stripping non-digits leaves 14 digits: a 0 from N0R, eight date digits, four time
        // digits, then the other 0. substring(1, 13) keeps the twelve date and time digits.
        String time = newest.replaceAll("\\D", "").substring(1, 13);
        // The archive URL splits those twelve digits into year, month and day folders and ends
        // with the full stamp, under product N0Q rather than N0R.
        String expected = "http://mesonet.agron.iastate.edu/archive/data/" + time.substring(0, 4) + "/"
                + time.substring(4, 6) + "/" + time.substring(6, 8) + "/GIS/ridge/TLX/N0Q/TLX_N0Q_" + time;
        assertEquals(expected, archive.get(0));
        assertEquals(4, archive.size());

        RadarResult ncr = RadarFtpClient.fetchRadar(tlx, RadarProduct.NCR, false, null, ForecastSource.IEM);
        // The result's provider is NWS even though IEM was requested.
        assertEquals(ForecastSource.NWS, ncr.getProvider());
    }

    @Test
    public void worldFilePlacesTheImage() throws Exception {
        BoundingBox box = RadarImageLoader.loadWorldFile(site("TLX"), RadarProduct.N0R, null);
        // A blank 600x550 bitmap, whose size alone sets how far the bounds reach.
        RadarImage image = new RadarImage(box, Bitmap.createBitmap(600, 550, Bitmap.Config.ARGB_8888));

        LatLngBounds bounds = image.getBounds();
        // The world file puts the top-left corner at 38.3305, -100.848, with 0.0109° latitude and
        // 0.0119° longitude per pixel. The far corner lies 550 rows down and 600 columns across:
        // about 32.3355, -93.708.
        assertEquals(38.3305, bounds.northeast.latitude, 1e-9);
        assertEquals(-100.848, bounds.southwest.longitude, 1e-9);
        assertEquals(38.3305 - 550 * 0.0109, bounds.southwest.latitude, 1e-9);
        assertEquals(-100.848 + 600 * 0.0119, bounds.northeast.longitude, 1e-9);
    }
}
