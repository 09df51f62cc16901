/*
 * Drives the main radar map screen. onCreate loads AppSettings, registers for preference changes
 * and finds the views, while the map-dependent setup waits for onMapReady, which builds mapLayers
 * and the compass overlay and then runs setupViews. Location updates go through applyLocation to
 * the updater, onDataReady hands each request to the radar overlay, and onUpdateComplete stores
 * the new location and radar and refreshes the status bar, heading indicator, layers, storm list
 * and location dialog. The listener classes reach back into the package-visible fields.
 */
package com.zalvelin.stormeye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvelin.stormeye.dialog.LayersDialog;
import com.zalvelin.stormeye.dialog.LocationDialog;
import com.zalvelin.stormeye.dialog.map.MapLayers;
import com.zalvelin.stormeye.settings.AppSettings;
import com.zalvelin.stormeye.settings.LayerSettings;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.map.MapCompass;
import com.solnelia.reuse.settings.location.CompassSensor;
import com.solnelia.reuse.settings.location.LocationMode;
import com.solnelia.reuse.util.MapUtils;
import com.solnelia.reuse.util.MessageDialogs;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.reuse.view.AboutDialog;
import com.solnelia.reuse.view.Credit;
import com.solnelia.reuse.view.RotatableImageView;
import com.solnelia.reuse.view.StatusBar;
import com.solnelia.stormeye.library.activity.MapRadarActivity;
import com.solnelia.stormeye.library.overlay.RadarOverlay;
import com.solnelia.stormeye.library.radar.RadarFtpClient;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestError;
import com.solnelia.stormeye.library.request.RequestResult;
import com.solnelia.stormeye.library.map.InfoWindowAdapter;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.view.AverageHeadingIndicator;
import com.solnelia.stormeye.library.view.StormListSlidingView;

/**
 * The app's Main Activity.
 */
public class StormEye extends MapRadarActivity implements SharedPreferences.OnSharedPreferenceChangeListener 
{
    /**
     * Item ids for the options menu: onCreateOptionsMenu adds items under these ids and
     * onOptionsItemSelected switches on them, so each value must stay distinct.
     */
    private static final int SETTINGS_MENU = 0;
    private static final int REFRESH       = 1;
    private static final int HELP_MENU     = 2;
    private static final int LOCATION_MENU = 3;
    private static final int LAYERS_MENU   = 4;
    private static final int SHOW_RADAR    = 5;
    private static final int ABOUT_MENU    = 6;
    private static final int STORM_LIST    = 7;
    private static final int RADAR_STATUS  = 8;
    
	/**
	 * Package-visible so CameraChangeListener can pass it camera positions; hidden in onCreate and
	 * shown only when a recent result carries an average heading.
	 */
	AverageHeadingIndicator headingIndicator;

    private LocationDialog        locationDialog;
    private ImageView             warningsLegend;
    private ImageView             dbzLegend;
    /**
     * Attached to this activity in onStart and detached in onStop; it receives each request config
     * from onDataReady and the result for its legend from onUpdateComplete.
     */
    private RadarOverlay	      dataService;
    private StatusBar             statusBar;
    private LayersDialog          layersDialog;
    
    /**
     * Found in the layout in onCreate, so unlike the map-backed fields it exists before the map is
     * ready; ListItemClickListener reads its entries by position.
     */
    StormListSlidingView stormList;
    /**
     * Created in onMapReady just after mapLayers, so it stays null until the map is ready; its
     * bearing goes into the camera animations of zoomToLocation, zoomToRadar and
     * ListItemClickListener.
     */
    MapCompass compassOverlay;
    /**
     * Orientation listener for the storm list arrows; updateListCompass registers and unregisters
     * it with the sensor manager.
     */
    private final CompassSensor listCompass = new CompassSensor(this);
    /**
     * Stays null until onMapReady receives a non-null map, so a non-null value is the ready flag
     * that isMapReady tests.
     */
    MapLayers          mapLayers = null;
    
    /**
     * Volatile so a value written in one callback is seen by other threads that read it. location
     * holds the last location from a completed update, selectedRadar the radar picked by tapping
     * its marker (cleared by manual location changes or when a request uses another radar), and
     * currentRadar the radar of the last result.
     */
    volatile Location  location;
    volatile RadarSite selectedRadar;
    private volatile RadarSite currentRadar;
    
    /**
     * Use this for map tasks where you really need a Map object.
     * 
     * @return Whether the map is available.
     */
    @Override
    public boolean isMapReady()
    {   
        // When onMapReady finds no map, mapLayers stays null, so this keeps returning false and
        // every method guarded by it does nothing.
        return (mapLayers != null);
    }
    
    /**
     * Sets the map type from the map type preference.
     */
    public void applyMapType()
    {
    	int mapType = 4; // hybrid
    	
    	if(isMapReady())
    	{
	    	String mapTypeString = AppSettings.mapType;
	    	
	    	// Names match case-insensitively, so "terrain" gives 3, while a name matching none of
	    	// the four, such as "Road", keeps the hybrid default 4.
	    	if(mapTypeString.equalsIgnoreCase("Map"))
	    	{
	    		mapType = 1; // normal
	    	}
	    	else if(mapTypeString.equalsIgnoreCase("Hybrid"))
	    	{
	    		mapType = 4; // hybrid
	    	}
	    	else if(mapTypeString.equalsIgnoreCase("Satellite"))
	    	{
	    		mapType = 2; // satellite
	    	}
	    	else if(mapTypeString.equalsIgnoreCase("Terrain"))
	    	{
	    		mapType = 3; // terrain
	    	}

	    	map.setMapType(mapType);
    	}
    }
    
    public void applyMapOptions()
    {
    	if(isMapReady())
    	{
	    	// 3D buildings follow the tilt setting.
	    	map.setBuildingsEnabled(AppSettings.tilt);
    	}
    }
    
    public void applyStormLayer()
    {
    	if(isMapReady())
    	{
    		mapLayers.setStormTracksVisible(AppSettings.stormsOn);
    	}
    }
    
    public void applyRadarLayer()
    {
    	if(isMapReady())
    	{
    		mapLayers.setRadarVisible(AppSettings.radarLayerOn);
    	}
    }
    
    public void applyWarningsLayer()
    {
    	if(isMapReady())
    	{
    		// The legend is refreshed together with the layer because it depends on warningsOn;
    		// before the map is ready neither changes.
    		mapLayers.setWarningPolygonsVisible(AppSettings.warningsOn);
    	    updateWarningsLegend();
    	}
    }
    
    public void applyStateLayer()
    {
    	if(isMapReady())
    	{
    		mapLayers.setStateLayerVisible(AppSettings.drawStates);
    	}
    }
    
    public void applyStormMarkersLayer()
    {
    	if(isMapReady())
    	{
    		mapLayers.setStormLabelsVisible(AppSettings.drawWarnings);
    	}
    }
    
    public void updateCompass()
    {
    	if(isMapReady())
    	{
    		// The map compass and the storm list arrows both follow the single useCompass setting.
    		compassOverlay.setActive(AppSettings.useCompass);
    		updateListCompass(AppSettings.useCompass);
    	}
    }
    
    /**
     * The storm list's arrows turn with the orientation sensor while the compass is on.
     */
    private void updateListCompass(boolean on)
    {
    	// Unregistering first means repeated calls with on set to true never leave the listener
    	// registered twice, and a call with false stops all of its sensor updates.
    	SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
    	sensors.unregisterListener(listCompass);
    	
    	if(on)
    	{
    		sensors.registerListener(listCompass, sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    	}
    	
    	// The list is given the sensor listener only while it is registered.
    	stormList.setCompassManager(on ? listCompass : null);
    }
    
    public void updateWarningsLayer()
    {
    	// The layer choice is copied into AppSettings, which onPause and onStop save, before it is
    	// applied; updateRangeRingsLayer and updateTrafficLayer read LayerSettings directly and
    	// copy nothing.
    	AppSettings.warningsOn = LayerSettings.warnings;
    	applyWarningsLayer();
    }
    
    public void updateRangeRingsLayer()
    {
    	if(isMapReady())
    	{
    		mapLayers.setRangeRingsVisible(LayerSettings.rangeRings);
    	}
    }
    
    public void updateRadarLayer()
    {
    	AppSettings.radarLayerOn = LayerSettings.radar;
    	applyRadarLayer();
    }
    
    public void updateStormMarkersLayer()
    {
    	AppSettings.drawWarnings = LayerSettings.stormMarkers;
    	applyStormMarkersLayer();
    }
    
    public void updateStormTracksLayer()
    {
    	AppSettings.stormsOn = LayerSettings.stormTracks;
    	applyStormLayer();
    }
    
    public void updateTrafficLayer()
    {
    	if(isMapReady())
    	{
    		map.setTrafficEnabled(LayerSettings.traffic);
    	}
    }
    
    public void updateCompassLayer()
    {
    	AppSettings.useCompass = LayerSettings.compass;
    	updateCompass();
    }
    
    /**
     * Updates the visibility of the warnings legend.
     */
    private void updateWarningsLegend()
    {
    	boolean showWarnings = true;
    	// Both settings are needed: with warnings on but the legend off, or the reverse, the
    	// legend is hidden with GONE, which also frees its layout space.
    	if(!AppSettings.warningsOn || !AppSettings.warningsLegendOn)
    	{
    		showWarnings = false;
    	}
    	
    	warningsLegend.setVisibility((showWarnings) ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Updates the visibility of the dBZ legend.
     */
    private void updateDbzLegend()
    {
    	dbzLegend.setVisibility((AppSettings.dbzLegendOn) ? View.VISIBLE : View.GONE);
    }
    
    private void updateCompassVisibility()
    {
    	if(isMapReady())
    	{
    		compassOverlay.setVisible(AppSettings.compassImageOn);
    	}
    }
    
    /**
     * Zooms in and centers the map on the current location.
     */
    public void zoomToLocation()
    {
    	// Does nothing until a completed update has set location; the camera is framed on the
    	// bounds of 100.1 that GeoPoint.boundsAround builds around it, with the compass overlay's
    	// current bearing.
    	if(location != null)
    	{
        	GeoPoint gp = new GeoPoint(location);
            double distance = 100.1;
        	MapUtils.animateToBounds(this, map, gp.boundsAround(distance), gp.getLatLng(), 7f, compassOverlay.getBearing());
    	}
    }
    
    /**
     * Zooms in and centers the map on the current radar.
     */
    public void zoomToRadar()
    {
    	// Does nothing until an update result has supplied a radar; the radar's own bounds frame
    	// the view.
    	if(currentRadar != null)
    	{
        	MapUtils.animateToBounds(this, map, currentRadar.getBounds(), currentRadar.getLatLng(), 21f, compassOverlay.getBearing());
    	}
    }
    
    /**
     * Opens the {@link Preferences} Activity.
     */
    private void openSettings()
    {
        startActivity(new Intent(this, Preferences.class));
    }
    
    /**
     * Opens the {@link Help} Activity.
     */
    private void openHelp()
    {
        startActivity(new Intent(this, Help.class));
    }
    
    /**
     * Before Ice Cream Sandwich, Location and Layers go into the overflow menu without icons; both
     * variants use the same ids, so onOptionsItemSelected handles either.
     */
    private void addLegacyMenuItems(Menu menu)
    {
        MenuItem item = menu.add(Menu.NONE, LOCATION_MENU, Menu.NONE, "Location");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        item = menu.add(Menu.NONE, LAYERS_MENU, Menu.NONE, "Layers");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }
    
    /**
     * Sets whether the radar site markers are shown and updates the Radars menu item.
     */
    private void updateRadarMenuItem(MenuItem item, boolean selected)
    {
    	// The flag is stored first so onCreateOptionsMenu and AppSettings.save see the new state.
    	// item is null when onMapReady calls this before any menu exists. mapLayers must already
    	// be set: the callers are onMapReady after creating it and the SHOW_RADAR branch, which
    	// runs only when the map is ready.
    	AppSettings.displayRadar = selected;
    	
    	if(item != null)
    	{
    		item.setIcon(selected ? R.drawable.ab_radar_selected : R.drawable.ab_radar);
    	}
    	
    	mapLayers.setRadarSitesVisible(selected);
    }
    
    private void addMenuItemsWithIcons(Menu menu)
    {
    	MenuItem item = menu.add(Menu.NONE, LOCATION_MENU, Menu.NONE, "Location")
    	                    .setIcon(R.drawable.ab_mylocation);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        
        item = menu.add(Menu.NONE, LAYERS_MENU, Menu.NONE, "Layers")
                   .setIcon(R.drawable.ab_layers);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    
    /**
     * Applies layer preference values.
     */
    private void setupViews()
    {
        // Called only from onMapReady once the map exists; it pushes each saved setting onto the
        // map and layers, then attaches the listener classes.
        applyStormLayer();
        applyRadarLayer();
        applyWarningsLayer();
        applyStateLayer();
        applyStormMarkersLayer();
        
        updateCompass();
        applyMapOptions();
        updateDbzLegend();
        updateCompassVisibility();
        
        applyMapType();
        setupMapMarkerListener();
        setupInfoWindowListener();
        setupCameraListener();
        setupMapTapListener();
        setupItemClickListener();
    	
        MapUtils.setupMap(map);
        
        // Status level 0, as for normal messages here, while errors use 1; onDataReady and
        // onUpdateComplete later replace it.
        statusBar.setStatus("Searching for location ... ", 0);
    }

    private void setupMapMarkerListener()
    {
    	if(isMapReady())
    	{
	    	map.setOnMarkerClickListener(new MapMarkerClickListener(this));
    	}
	}
    
    private void setupInfoWindowListener()
    {
    	if(isMapReady())
    	{
    		map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
    	}
    }
    
    private void setupCameraListener()
    {
    	if(isMapReady())
    	{
    		map.setOnCameraChangeListener(new CameraChangeListener(this));
    	}
    }
    
    private void setupMapTapListener()
    {
    	if(isMapReady())
    	{
    		map.setOnMapClickListener(new MapTapListener(this));
    	}
    }
    
    private void setupItemClickListener()
    {
    	// Not guarded by isMapReady, since stormList comes from the layout in onCreate.
    	stormList.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    protected void onMapReady()
    {
    	// With a null map nothing is built, mapLayers stays null, and every map-dependent method
    	// stays a no-op.
    	if(map != null) {
	    	map.setTrafficEnabled(false);
	    	
	    	// The preference hides the controls, so its value is inverted.
	    	map.getUiSettings().setZoomControlsEnabled(!AppSettings.hideZoomControls);
	    	map.setMyLocationEnabled(false);

	    	map.setInfoWindowAdapter(new InfoWindowAdapter(this));
	    	
	    	mapLayers = new MapLayers(this, map, stations, cachePath);
	    	preferences.add(mapLayers, true);
	    	
	    	// Syncs the radar sites layer with the saved flag; null is passed because the menu
	    	// item may not exist yet.
	    	updateRadarMenuItem(null, AppSettings.displayRadar);
	    	
	    	// Must come after mapLayers and before setupViews: once mapLayers is set isMapReady is
	    	// true, and updateCompass and updateCompassVisibility then use compassOverlay without
	    	// a null check.
	    	compassOverlay = new MapCompass(map, this, this, (RotatableImageView) findViewById(R.id.compass_overlay));
	    	setupViews();
    	}
    }
    
    /**
     * Action bar menu item events are handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// Handled in three stages: items that need no map, then map items only when isMapReady,
    	// then the superclass. For example, tapping Layers before the map is ready skips both
    	// switches and goes to super.onOptionsItemSelected.
    	boolean handled = false;
    	
    	switch(item.getItemId())
    	{
	    	case ABOUT_MENU:
			{
				Resources resources = getResources();
				String developer = resources.getString(R.string.developer);
				String appName   = resources.getString(R.string.app_name);
				
				String url   = resources.getString(R.string.developer_website);
				String mail  = resources.getString(R.string.developer_email);
				String twitter_ref = "https://twitter.com/ExampleDeveloper";
				String twitter = "@ExampleDeveloper";
				
				Credit website = new Credit("Website", "http://" + url, url);
				Credit email   = new Credit("Email",   "mailto:" + mail + "?subject=StormEye", mail);
				Credit tw      = new Credit("Twitter", twitter_ref, twitter);
				
				AboutDialog.showAboutDialog(this, appName, developer, website, email, tw);
				handled = true;
				break;
			}
    		case SETTINGS_MENU:
                this.openSettings();
                handled = true;
                break;
                
            case HELP_MENU:
                this.openHelp();
                handled = true;
                break;
    	}
    	
    	if(!handled && isMapReady())
    	{
    		switch(item.getItemId())
    		{
    			case LAYERS_MENU:
    			{
    				this.layersDialog.show();
    				handled = true;
    				break;
    			}
    			case LOCATION_MENU:
    			{
    				this.locationDialog.show();
    				handled = true;
    				break;
    			}
                case REFRESH:
                {
                	this.updater.refresh();
                	handled = true;
                	break;
                }
                case SHOW_RADAR:
                {
                	// Toggles from the layer's actual visibility rather than
                	// AppSettings.displayRadar; updateRadarMenuItem then stores the flag and swaps
                	// the icon.
                	updateRadarMenuItem(item, !mapLayers.isRadarSitesVisible());
                	handled = true;
                	break;
                }
                case RADAR_STATUS:
                {
                    // Before any result has supplied a radar this does nothing, yet the item still
                    // counts as handled.
                    if(currentRadar != null)
                    {
                        RadarFtpClient.showStatusDialog(this, currentRadar);
                    }
                    handled = true;
                    break;
                }
                case STORM_LIST:
                {
                	this.stormList.toggle();
                	handled = true;
                	break;
                }
			}
    	}
        
    	if(!handled)
    	{
    		handled = super.onOptionsItemSelected(item);
    	}
        
        return handled;
    }
    
    /**
     * Consumes the search key and handles the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
    	// The search key is always consumed. Back first closes an open storm list, then asks to
    	// confirm exit when confirmExit is set; otherwise it falls through to the default Activity
    	// handling.
    	boolean handled = false;
    	
    	switch (keyCode) 
    	{ 
	    	case KeyEvent.KEYCODE_SEARCH: 
	    		return true;
	    		
	    	case KeyEvent.KEYCODE_BACK:
	    		if(stormList.isShowing())
	    		{
	    			stormList.hide();
	    			handled = true;
	    		}
	    		else if(AppSettings.confirmExit)
	    		{
	    			MessageDialogs.showExitConfirmation(this, this.getString(R.string.app_name));
	    			handled = true;
	    		}
	    		break;
    	} 
    	
    	if(!handled)
    	{
	        return super.onKeyDown(keyCode, event); 
    	}
    	else {
    		// Event was handled, don't pass it to next dispatcher.
    		return true;
    	}
    } 
    
    /**
     * Instantiates any objects needed and loads the preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// Order matters: AppSettings is loaded before anything reads it, and setContentView must
    	// run before findViewById.
    	super.onCreate(savedInstanceState);
        
        SharedPreferences properties = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Later preference changes arrive in onSharedPreferenceChanged, while the current values
        // are read once by AppSettings.load.
        properties.registerOnSharedPreferenceChangeListener(this);
    	AppSettings.load(properties);
        
    	this.dataService = new RadarOverlay("YOUR_API_KEY");
        this.setContentView(R.layout.main);
        
        preferences.add(locator, true);
        
        locationDialog = new LocationDialog(this, locator);
        stormList   = (StormListSlidingView) findViewById(R.id.sliding_storm_list_overlay);
        preferences.add(stormList, true);
        
        statusBar = (StatusBar) this.findViewById(R.id.status_bar);
        
        headingIndicator = (AverageHeadingIndicator) findViewById(R.id.average_storm_heading);
        headingIndicator.setVisibility(View.GONE);
        
        warningsLegend = (ImageView) this.findViewById(R.id.warnings_legend);
        dbzLegend      = (ImageView) this.findViewById(R.id.dbz_legend);
        
        layersDialog = new LayersDialog(this);
        
        // Applied once here; onSharedPreferenceChanged adds or clears the flag when the setting
        // changes later.
        if(AppSettings.keepScreenOn)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    
    /**
     * Creates the Action Bar. Refresh, Radars and Storms are always shown, Location and Layers
     * are shown if there is room on newer devices, and the rest are kept in the overflow menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// The Radars icon starts from the saved displayRadar flag, and Location and Layers use the
    	// same ids on both branches; returning true lets the menu be shown.
    	MenuItem item;
        
        item = menu.add(Menu.NONE, REFRESH, Menu.NONE, "Refresh")
        		   .setIcon(R.drawable.ab_refresh);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        item = menu.add(Menu.NONE, SHOW_RADAR, Menu.NONE, "Radars")
        	       .setIcon(AppSettings.displayRadar ? R.drawable.ab_radar_selected : R.drawable.ab_radar);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        item = menu.add(Menu.NONE, STORM_LIST, Menu.NONE, "Storms")
                   .setIcon(R.drawable.ab_storm_list);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        if(SystemUtils.isPreIceCreamSandwich())
        {
        	addLegacyMenuItems(menu);
        }
        else {
        	addMenuItemsWithIcons(menu);
        }
        
        item = menu.add(Menu.NONE, RADAR_STATUS, Menu.NONE, "Radar Status");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        item = menu.add(Menu.NONE, SETTINGS_MENU, Menu.NONE, "Settings");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        item = menu.add(Menu.NONE, HELP_MENU, Menu.NONE, "Help");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        item = menu.add(Menu.NONE, ABOUT_MENU, Menu.NONE, "About");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        
        return true;
    }
    
    /**
     * Clears the selected radar on manual updates and applies the new location.
     */
    @Override
    public void onLocationUpdate(Location location, LocationMode from, boolean manual)
    {
        // A manual location, by mode or by flag, drops any radar picked from a marker, so
        // fetchNearby gets null instead of the old pick. Example: a radar marker was tapped, then
        // a location is entered by hand; selectedRadar becomes null before the request.
        if(from == LocationMode.MANUAL || manual)
        {
            this.selectedRadar = null;
        }
        
        this.applyLocation(location, manual); 
    }
    
    protected void applyLocation(Location location, boolean manual)
    {
    	// Called here from onLocationUpdate, from MapMarkerClickListener after a radar marker tap,
    	// and when the radar product setting changes; the selected radar, product and manual flag
    	// all go to fetchNearby. A null config leaves the selection untouched.
    	RequestConfig config = this.updater.fetchNearby(location, this.selectedRadar, true, AppSettings.radar_product, manual);
    	
    	if(config != null && selectedRadar != null)
    	{
    		// Drop the selection when the request uses a different radar.
    		if(!selectedRadar.equals(config.getRadar()))
    		{
    			this.selectedRadar = null;
    		}
    	}
    }

    @Override
    public void onModeChanged(LocationMode from)
    {
        // Nothing needs to be done here, just a callback.
    }
    
    @Override
    public void onDataReady(RequestConfig config)
    {
    	// The spinner shown here is hidden again at the end of onUpdateComplete, whether or not
    	// the result is null.
    	this.setProgressBarIndeterminateVisibility(true);
    	this.statusBar.setStatus("Updating data ... ", 0);
		this.dataService.addLayer(config);
    }
    
    @Override
    public void onUpdateComplete(RequestResult result)
    {
    	// A null result only sets the download-failed message, so location, radar, layers and
    	// dialog keep their previous state.
    	if(result != null)
    	{
    		// Computed before location and currentRadar are overwritten, because it tests their
    		// previous values. It recenters on the first location or radar, when the nearest
    		// station changed, or when it has no radar.
    		boolean force = ((result.getStationChanged() || location == null || this.currentRadar == null || result.getRadar() == null) ? true : false);
    		this.location  = result.getLocation();
    		this.currentRadar = result.getRadar();
    		
    		GeoPoint info  = result.getLocationInfo();
    		
    		// Data is shown when the result has not failed. A failed result only reports its
    		// error, if any.
    		if(!result.isFailed())
    		{
    			RadarResult data = result.getData();
    			
    			// Missing or older data hides both the status bar and the heading indicator.
    			if(data == null || !data.isRecent())
    			{
    				statusBar.setVisibility(View.GONE);
    				headingIndicator.setVisibility(View.GONE);
    			}
    			else {
    				// Recent data shows its time text at level 0.
    				statusBar.setStatus(data.getTimeText(), 0);
    				
        			double heading = data.getAverageHeading();
        			
        			// Long.MAX_VALUE marks a missing heading.
        			if(Double.doubleToLongBits(heading) != Double.doubleToLongBits(Long.MAX_VALUE))
        			{
        				headingIndicator.setVisibility(View.VISIBLE);
        				headingIndicator.setAverageHeading((float) heading);
        			}
        			else {
        				headingIndicator.setVisibility(View.GONE);
        			}
    			}
    		}
    		else {
    			RequestError error = result.getError();
    			
    			if(error != null)
    			{
    				// Errors use level 1; a failed result without an error leaves the status bar
    				// unchanged.
    				statusBar.setStatus(error.getMessage(), 1);
    			}
    		}
    		
    		// Runs for failed results too, so the layers and storm list get whatever getData
    		// returns, which may be null.
    		if(isMapReady())
    		{
	    		mapLayers.updateData(result.getData(), this.currentRadar);
	    		stormList.setResult(result.getData(), info);
    		}
    		
    		StringBuilder builder = new StringBuilder();
    		
    		// Builds the HTML shown in the location dialog: the city name when UnitConversion
    		// finds one, else the coordinates, then the radar id and name. Example with no city:
    		// "35.2°, -97.4°<br><br>Radar:&nbsp;&nbsp;" followed by the id, "<br>" and the display
    		// name.
    		if(info != null)
    		{
    			String city = UnitConversion.getCityName(info.getPlaceName(), stateCodes, true);
    			
    			if(city != null)
    			{
    				builder.append(city);
    			}
    			else {
    				builder.append(info.getLatitude()).append("\u00b0, ");
    				builder.append(info.getLongitude()).append("\u00b0");
    			}
    		}
    		
    		if(this.currentRadar != null)
    		{
    			builder.append("<br><br>Radar:&nbsp;&nbsp;").append(this.currentRadar.getId());
    			builder.append("<br>").append(this.currentRadar.getDisplayName());
    		}
    		
    		this.locationDialog.setInfoHtml(builder.toString());
    		
    		// location was already replaced above, so the zoom centers on the new location.
    		if(force && this.isMapReady())
    		{
    			this.zoomToLocation();
    		}
    		
    		if(this.isMapReady())
    		{
    			// Runs on every non-null result, whether or not the map was recentered.
    			this.mapLayers.updateLocation(this.location);
    		}
    	}
    	else {
    		this.statusBar.setStatus(RequestError.DOWNLOAD_FAILED.getMessage(), 1);
    	}
    	
    	// Reached for null results too, so the spinner from onDataReady is always hidden and
    	// addLegend receives the result as it is, null included.
    	this.setProgressBarIndeterminateVisibility(false);
    	
    	this.dataService.addLegend(result);
    	
    	// Clear out any bitmaps that are kept.
    	System.gc();
    }
    
    /**
     * Stops the compass and saves the preferences.
     */
    @Override
    public void onPause()
    {
    	// The map compass and the list sensor stop while paused, and onResume restarts them
    	// through updateCompass; settings are saved here and again in onStop.
    	super.onPause();
    	
    	if(isMapReady()) { compassOverlay.setActive(false); updateListCompass(false); }
        AppSettings.save(PreferenceManager.getDefaultSharedPreferences(this));
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	// Paired with detachContext in onStop.
    	dataService.attachContext(this);
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	if(isMapReady()) { updateCompass(); }
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
        AppSettings.save(PreferenceManager.getDefaultSharedPreferences(this));
        
        dataService.detachContext(this);
    }
    
    /**
     * Each known key is re-read with the current AppSettings value as the default and then
     * reapplied; other keys are ignored. The radarType branch also requests new data for the
     * current location as a manual update.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
    	// Retrieve the correct values from the shared preferences and reapply them
    	if(key.equals("keepScreenOn"))
    	{
    		AppSettings.keepScreenOn = sharedPreferences.getBoolean(key, AppSettings.keepScreenOn);
    		
    		if(AppSettings.keepScreenOn)
        	{
        		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	}
        	else {
        		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	}
    	}
    	else if(key.equals("radarType"))
    	{
    		AppSettings.radar_product = RadarProduct.parse(sharedPreferences.getString(key, AppSettings.radar_product.toString()));
    		applyLocation(this.location, true);
    	}
    	else if(key.equals("mapType"))
    	{
        	AppSettings.mapType = sharedPreferences.getString(key, AppSettings.mapType);
        	applyMapType();
    	}
    	else if(key.equals("hideZoomControls"))
    	{
        	AppSettings.hideZoomControls = sharedPreferences.getBoolean("hideZoomControls", AppSettings.hideZoomControls);
        	
        	if(isMapReady())
        	{
	        	map.getUiSettings().setZoomControlsEnabled(!AppSettings.hideZoomControls);
        	}
    	}
    	else if(key.equals("warningsLegendOn"))
    	{
        	AppSettings.warningsLegendOn = sharedPreferences.getBoolean(key, AppSettings.warningsLegendOn);
        	updateWarningsLegend();
    	}
    	else if(key.equals("dbzLegendOn"))
    	{
        	AppSettings.dbzLegendOn = sharedPreferences.getBoolean(key, AppSettings.dbzLegendOn);
        	updateDbzLegend();
    	}
    	else if(key.equals("compassImageOn"))
    	{
    		AppSettings.compassImageOn = sharedPreferences.getBoolean(key, AppSettings.compassImageOn);
    		updateCompassVisibility();
    	}
    	else if(key.equals("useExitConfirmation"))
    	{
        	// Only stored; onKeyDown reads it on the next back press.
        	AppSettings.confirmExit = sharedPreferences.getBoolean(key, AppSettings.confirmExit);
    	}
    }
}
