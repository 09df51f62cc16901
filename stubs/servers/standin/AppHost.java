// The app's start here: Robolectric is the app's host (a phone can't be had). It starts the
// stand-in servers, creates, starts and resumes StormEye as a launcher would, hands it a location
// through the system location provider, lets the radar update finish, prints what the main screen
// shows and writes a screenshot. Run it with the README's start command; settings:
//   -Dlocation=lat,lon   the location fix (default 35.2226,-97.4395, Norman OK)
//   -Diem=true           sets the iem_radar flag, so images come from the IEM archive
//   -Dscreenshot=FILE    where the PNG goes (default target/stormeye.png)
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.stormeye.library.DrawableResources;
import com.solnelia.stormeye.library.IdResources;
import com.zalvelin.stormeye.StormEye;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Sets the device up as a phone: location services on, an orientation sensor, and a memory
     * class of 256 MB as phones of this SDK have.
     */
    public static LocationManager prepareDevice(Context context) {
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return manager;
    }

    /** A system fix from the GPS provider. */
    public static void sendFix(LocationManager manager, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(10);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Runs the main thread's queue until the updater is idle and nothing is left, or ms pass. */
    public static void settle(StormEye eye, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 10) {
            // Unlike a device, Robolectric's paused main looper runs posted work only when the
            // host idles it, so each pass idles it and then sleeps 100 ms; the loop ends after ten
            // quiet passes in a row, about a second, or when the ms run out, even if the updater
            // is still busy.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = eye.updater.isBusy() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }

    @Test
    public void run() throws Exception {
        StandIns servers = StandIns.startAll(Files.createTempDirectory("standin").toFile());
        try {
            Context context = RuntimeEnvironment.getApplication();
            if (Boolean.getBoolean("iem")) {
                new File(context.getFilesDir(), "iem_radar").createNewFile();
            }
            LocationManager manager = prepareDevice(context);
            // setup() drives create, start, post-create, resume and making the activity visible in
            // one call, in place of the system starting it from a launcher.
            ActivityController<StormEye> controller = Robolectric.buildActivity(StormEye.class).setup();
            StormEye eye = controller.get();
            String[] at = System.getProperty("location", "35.2226,-97.4395").split(",");
            // The fix reaches the app only through Robolectric's simulated provider, with a fixed
            // 10 m accuracy and the current clock, instead of from real GPS hardware.
            sendFix(manager, Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
            settle(eye, 60000);
            print(eye);
            screenshot(eye, new File(System.getProperty("screenshot", "target/stormeye.png")));
        } finally {
            servers.stop();
        }
    }

    static void print(StormEye eye) {
        // Menu items come from calling onCreateOptionsMenu into a RoboMenu, not from the shown
        // action bar, so every item the method adds is listed, whatever its visibility.
        Menu menu = new RoboMenu(eye);
        eye.onCreateOptionsMenu(menu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        }
        System.out.println("== StormEye main screen");
        System.out.println("Action bar: " + items);
        System.out.println("Status bar: " + text(eye, IdResources.status_bar));
        System.out.println("Radar time: " + text(eye, IdResources.radar_time));
        View stormList = eye.findViewById(IdResources.sliding_storm_list_overlay);
        System.out.println("Storm list (" + (stormList.isShown() ? "shown" : "hidden until Storms") + "): "
                + text(stormList, IdResources.storm_list_header));
        ListView list = eye.findViewById(IdResources.storm_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  row " + text(row, IdResources.storm_list_id_entry) + " "
                    + text(row, IdResources.storm_list_entry).replace('\n', ' '));
        }
        if (list.getAdapter().isEmpty()) {
            System.out.println("  " + text(stormList, IdResources.empty_storm_list_text).replace('\n', ' '));
        }
        System.out.println("Visible views: " + visible((ViewGroup) eye.getWindow().getDecorView(), new StringBuilder()));
        GoogleMap map = eye.map;
        System.out.println("Map: type " + map.mapType + ", camera " + map.camera.target + " zoom "
                + map.camera.zoom + " bearing " + map.camera.bearing + ", traffic " + map.traffic);
        int sites = 0;
        for (Marker marker : map.markers) {
            int icon = marker.icon == null ? 0 : marker.icon.resourceId;
            if (icon == DrawableResources.radar || icon == DrawableResources.radar_selected) {
                sites++;
                if (icon == DrawableResources.radar_selected) {
                    System.out.println("  selected radar marker: " + marker.title + " at " + marker.position);
                }
            } else if (icon == 0) {
                System.out.println("  marker " + marker.title + " at " + marker.position + ": "
                        + (marker.snippet == null ? "" : marker.snippet.replaceAll("<[^>]+>", " ").replace("&nbsp;", " ")));
            }
        }
        System.out.println("  radar site markers: " + sites + ", track polygons: " + map.polygons.size()
                + ", range rings: " + map.circles.size() + ", radar image tiles: " + map.groundOverlays.size()
                + " (" + countVisible(map) + " shown), tile overlays: " + map.tileOverlays.size());
    }

    static int countVisible(GoogleMap map) {
        int shown = 0;
        for (com.google.android.gms.maps.model.GroundOverlay overlay : map.groundOverlays) {
            shown += overlay.visible ? 1 : 0;
        }
        return shown;
    }

    static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((StormEye) parent).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "(hidden)";
    }

    static StringBuilder visible(ViewGroup group, StringBuilder names) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A top byte of 0x7f marks the app's own resource ids, so framework views and views
            // with no id (-1) are left out of the list.
            if (child.isShown() && child.getId() >>> 24 == 0x7f) {
                String name = child.getResources().getResourceEntryName(child.getId());
                names.append(names.length() > 0 ? ", " : "").append(name);
            }
            if (child instanceof ViewGroup && child.isShown()) {
                visible((ViewGroup) child, names);
            }
        }
        return names;
    }

    static void screenshot(StormEye eye, File file) throws Exception {
        View root = eye.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
