/*
 * Owns the overlays drawn on a GoogleMap: radar site markers, storm labels and tracks, the user
 * location marker, the animated radar, warning polygons and range rings. It also wires up the
 * animation play button. As a PreferenceItem, load replays onPreferenceChanged for six keys, and
 * isRelevantKey lists the same six, so adding a setting means touching all three places.
 * updateLocation passes a position to the marker, the ring center and the storm labels. updateData
 * passes a radar result to the labels, tracks and radar animation. The fields are protected, which
 * also gives package access, so PlayButtonListener can drive radar.
 */
package com.zalvelin.stormeye.dialog.map;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;
import android.widget.ImageButton;

import com.zalvelin.stormeye.R;
import com.zalvelin.stormeye.StormEye;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.overlay.LocationMarker;
import com.solnelia.reuse.overlay.OverlayColor;
import com.solnelia.reuse.overlay.RingOverlay;
import com.solnelia.reuse.settings.PreferenceItem;
import com.solnelia.reuse.util.StringMatcher;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.view.StatusBar;
import com.solnelia.stormeye.library.map.overlay.MarkerLayer;
import com.solnelia.stormeye.library.map.overlay.OverlayAnimator;
import com.solnelia.stormeye.library.map.overlay.PolygonLayer;
import com.solnelia.stormeye.library.map.overlay.StormColor;
import com.solnelia.stormeye.library.map.overlay.StormLabelLayer;
import com.solnelia.stormeye.library.overlay.OverlayManager;
import com.solnelia.stormeye.library.overlay.WarningCategory;
import com.solnelia.stormeye.library.overlay.WarningProduct;
import com.solnelia.stormeye.library.radar.RadarResult;
import com.solnelia.stormeye.library.radar.RadarSite;
import com.solnelia.stormeye.library.view.Opacity;

import java.util.List;

public class MapLayers implements PreferenceItem {

	protected final ImageButton animationButton;
	protected final MarkerLayer radarSites;
	protected final StormLabelLayer stormLabels;
	protected final PolygonLayer stormTracks;
	protected final LocationMarker userLocation;
	protected final OverlayAnimator radar;
	protected final OverlayManager warningPolygons;
	protected final RingOverlay rangeRings;

	/**
	 * The activity layout must already contain animation_play_button and radar_time, since both
	 * are looked up by id and cast.
	 */
	public MapLayers(final StormEye eye, GoogleMap map, List sites, String cachePath) {		
		animationButton = createPlayButton(eye);
		radarSites = new MarkerLayer(map, sites);
		stormLabels = new StormLabelLayer(eye, map);
		stormTracks = new PolygonLayer(map);
		stormTracks.setStrokeWidth(eye.scale(3.0f, 4.5f));
		userLocation = new LocationMarker(map);
		radar = new OverlayAnimator(eye, map, cachePath, 
				(StatusBar) eye.findViewById(R.id.radar_time));
		warningPolygons = new OverlayManager(map);
		// Only these three warning products are added to the manager.
		warningPolygons.addLayers(WarningProduct.FLASH_FLOOD, WarningProduct.SEVERE_THUNDERSTORM, 
				WarningProduct.TORNADO);
		rangeRings = new RingOverlay(map);
		rangeRings.setRadius(eye.scale(2.75f, 4.0f));
	}

	private ImageButton createPlayButton(StormEye eye) {
		ImageButton play = (ImageButton) eye.findViewById(R.id.animation_play_button);
		// The listener reads mapLayers.radar at click time, not here. So it does not matter that
		// radar is only assigned later in the constructor.
		play.setOnClickListener(new PlayButtonListener(this, play));
		return play;
	}

	/**
	 * Find the radar site name associated with a marker.
	 * 
	 * @param marker the marker to be found
	 * @return the radar site name
	 */
	public String getRadarSiteName(Marker marker) {
		return radarSites.findTitle(marker);
	}

	public String getStormDescription(Marker marker, boolean snippet) {
		return stormLabels.getDescription(marker, snippet);
	}

	@Override
	public void save(SharedPreferences.Editor editor) {}

	@Override
	public void load(SharedPreferences settings) {
		// Each key is applied as if it had just changed. The overlay's current value serves as the
		// default, so a key with no stored entry keeps roughly the current setting.
		onPreferenceChanged(settings, "rangeRingColor");
		onPreferenceChanged(settings, "numberRangeRings");
		onPreferenceChanged(settings, "rangeRingSpacing");
		onPreferenceChanged(settings, "stormTrackLength");
		onPreferenceChanged(settings, "stormTrackFillColor");
		onPreferenceChanged(settings, "radarTransparency");
	}

	@Override
	public void onPreferenceChanged(SharedPreferences settings, String key) {
		if (key.equals("rangeRingColor")) {
			// A missing key defaults to the current color's toString, which is then converted back
			// by name.
			String color = settings.getString(key, rangeRings.getColor().toString());
			rangeRings.setColor(OverlayColor.fromName(color));
		} else if (key.equals("numberRangeRings")) {
			String rings = Integer.toString(rangeRings.getRingCount());
			// The current ring count is both the default for a missing key and the fallback passed
			// to parseIntOr.
			int found = SystemUtils.parseIntOr(settings.getString(key, rings), rangeRings.getRingCount());
			rangeRings.setRingCount(found);
		} else if (key.equals("rangeRingSpacing")) {
			// The float radius is rounded to get the default. If getRadius returns 2.75, the
			// default is "3", so setRadius(3) runs even when nothing is stored.
			String spacing = Integer.toString((int) Math.round(rangeRings.getRadius()));
			int found = SystemUtils.parseIntOr(settings.getString(key, spacing), (int) Math.round(rangeRings.getRadius()));
			rangeRings.setRadius(found);
		} else if (key.equals("stormTrackLength")) {
			String scale = Integer.toString(stormTracks.getScale());
			// Track length follows the same pattern: the current scale is both the missing-key
			// default and the fallback.
			int found = SystemUtils.parseIntOr(settings.getString(key, scale), stormTracks.getScale());
			stormTracks.setScale(found);
		} else if (key.equals("stormTrackFillColor")) {
			String color = settings.getString(key, stormTracks.getColor().toString());
			stormTracks.setColor(StormColor.fromName(color));
		} else if (key.equals("radarTransparency")) {
			// The default is built from radar.getOpacity() and then parsed as an Opacity.
			String opacity = settings.getString(key, radar.getOpacity().toString());
			radar.setOpacity(Opacity.fromString(opacity));
		}
	}

	public void updateLocation(Location location) {
		userLocation.setLocation(location);
		rangeRings.setCenter(location);
		stormLabels.setLocation(location);
	}

	public void updateData(RadarResult data, RadarSite site) {
		// When data is null, labels, tracks, radar and the short-warning cache are left as they
		// are, but the given site is still marked as selected. New data clears the cached short
		// warnings.
		if (data != null) {
			stormLabels.setRadar(data);
			stormTracks.setRadar(data);
			radar.setRadar(data);
			warningPolygons.clearCategoryCache(WarningCategory.SHORT_WARNINGS);
		}

		radarSites.setSelected(site);
	}

	public void setRadarSitesVisible(boolean visible) {
		radarSites.setVisible(visible);
	}

	public boolean isRadarSitesVisible() {
		return radarSites.isVisible();
	}

	@Override
	public boolean isRelevantKey(String key) {
		// Must list the same six keys that load replays and onPreferenceChanged handles.
		return StringMatcher.matchesAny(false, key, "rangeRingColor", 
				"numberRangeRings", "rangeRingSpacing", "stormTrackLength", 
				"stormTrackFillColor", "radarTransparency");
	}

	public void setStormLabelsVisible(boolean visible) {
		stormLabels.setVisible(visible);
	}

	public void setStormTracksVisible(boolean visible) {
		stormTracks.setVisible(visible);
	}

	public void setRadarVisible(boolean visible) {
		radar.setVisible(visible);
		// The play button is shown or hidden only when radar.isTablet() is true. Otherwise its
		// visibility is left unchanged.
		if (radar.isTablet()) {
			animationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setWarningPolygonsVisible(boolean visible) {
		// Only the SHORT_WARNINGS category is toggled here.
		warningPolygons.setCategoryVisible(WarningCategory.SHORT_WARNINGS, visible);
	}

	public void setRangeRingsVisible(boolean visible) {
		rangeRings.setVisible(visible);
	}

	/**
	 * No state boundary layer exists in this build, so this setting draws nothing.
	 */
	public void setStateLayerVisible(boolean visible) {}
}
