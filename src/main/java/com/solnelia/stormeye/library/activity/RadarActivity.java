/*
 * Base activity that builds shared radar state in onCreate and ties it to the lifecycle. That
 * state is the preferences, the station list, the state codes, a cache directory, a radar updater
 * and a location preference helper. Resume starts location updates, and starts the updater only
 * when the subclass's isReady says so. Pause stops both, saves preferences and trims cached files
 * older than three hours, and destroy ends the updater's worker. The activity is itself the
 * listener for location, offset and radar callbacks, and its Handler is where update results are
 * posted.
 */
package com.solnelia.stormeye.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.solnelia.reuse.settings.OffsetProvider;
import com.solnelia.reuse.settings.PreferenceHolder;
import com.solnelia.reuse.settings.location.LocationCallback;
import com.solnelia.reuse.settings.location.LocationPreferences;
import com.solnelia.reuse.util.IoUtils;
import com.solnelia.reuse.util.ScreenUtils;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.stormeye.library.update.RadarListener;
import com.solnelia.stormeye.library.update.RadarUpdater;
import com.solnelia.stormeye.library.radar.ForecastSource;
import com.solnelia.stormeye.library.radar.RadarSite;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class RadarActivity extends Activity implements
		LocationCallback, OffsetProvider, RadarListener {

	protected Handler handler;
	protected Map stateCodes;
	public List stations;
	public RadarUpdater updater;
	protected PreferenceHolder preferences;
	protected String cachePath;
	protected LocationPreferences locator;

	public float scale(float size)
	{
		// Scales against a reference density of 1.5, so at density 3.0 a size of 10 becomes 20.
		return size * (getDensity() / 1.5f);
	}
	
	public float scale(float small, float large)
	{
		// Picks small when the screen size class is below 4 and large otherwise, then applies
		// density scaling.
		return scale(getScreenSize() < 4 ? small : large);
	}
	
	@Override
	public int getOffset()
	{
		return ScreenUtils.getScreenSizeClass(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!SystemUtils.isPreHoneycomb()) {
			// Window features have to be requested before any content is added, so this comes
			// ahead of the rest of onCreate.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}
		super.onCreate(savedInstanceState);
		preferences = new PreferenceHolder(
				PreferenceManager.getDefaultSharedPreferences(this));
		handler = new Handler();
		// The station list and state codes are wrapped as unmodifiable views, so later code cannot
		// add or remove entries through them.
		stations = Collections.unmodifiableList(RadarSite.loadAll(this));
		stateCodes = Collections.unmodifiableMap(UnitConversion.buildStateCodeMap());
		cachePath = new File(this.getCacheDir(), "radar").getAbsolutePath();
		// The iem_radar flag selects the IEM source; otherwise NWS is used.
		ForecastSource source = IoUtils.isFlagEnabled(this, "iem_radar") ? ForecastSource.IEM : ForecastSource.NWS;
		// The 180000 ms timer fires every three minutes, and 500 is the distance within which a
		// non-manual request is skipped.
		updater = new RadarUpdater(this, stations, 180000, 500f, cachePath, source);
		locator = new LocationPreferences(this, this, 500f);
		SystemUtils.showBetaMessage(this, "Beta Version");
		IoUtils.showMessageIfOffline(this, "No Internet Connection");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the updater's worker thread, which would otherwise keep waiting for requests.
		updater.quit();
	}

	@Override
	public void onPause() {
		super.onPause();
		updater.stop();
		locator.stopUpdates();
		preferences.saveAll();
		IoUtils.cleanCache(cachePath, 3, TimeUnit.HOURS);
	}

	@Override
	public void onResume() {
		if (isReady()) {
			updater.start();
		}
		locator.startUpdates();
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	protected abstract boolean isReady();
	
	public int getScreenSize()
	{
		return ScreenUtils.getScreenSizeClass(this);
	}

	public float getDensity()
	{
		return ScreenUtils.getDensity(this);
	}
}
