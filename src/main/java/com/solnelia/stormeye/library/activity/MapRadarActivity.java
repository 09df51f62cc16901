/*
 * Ties radar updates to a map: each resume first tries to take the map from its fragment, calling
 * onMapReady the first time one is returned, and isReady reports whether a map is held.
 */
package com.solnelia.stormeye.library.activity;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.solnelia.stormeye.library.IdResources;

abstract public class MapRadarActivity extends RadarActivity {
	public GoogleMap map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initMap() {
		if (map == null) {
			SupportMapFragment fragment = (SupportMapFragment) getFragmentManager()
					.findFragmentById(IdResources.google_map);
			map = fragment.getMap();
			if (map != null) {
				onMapReady();
			}
		}
	}

	protected abstract void onMapReady();
	
	public boolean isMapReady()
	{
		return map != null;
	}

	@Override
	public void onResume() {
		// This must run before super.onResume, because that method checks isReady and starts the
		// updater only once a map is held.
		initMap();
		super.onResume();
	}
	
	@Override
	public boolean isReady() {
		return isMapReady();
	}

}
