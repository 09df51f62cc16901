package com.zalvelin.stormeye;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.solnelia.stormeye.library.radar.RadarSite;

/**
 * Handles taps on map markers for {@link StormEye}.
 */
class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener
{
	final StormEye eye;
	
	MapMarkerClickListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		boolean result = true;
		
		// A non-null label means the marker belongs to the storm layer.
		String stormMarkerLabel = eye.mapLayers.getStormMarkerLabel(marker);
		
		if(stormMarkerLabel != null)
		{
			// Taps during an update are consumed but ignored, so no second request starts
			// mid-update.
			if(!eye.updater.isBusy())
			{
				// Select the tapped radar and reload the data for the current location.
				eye.selectedRadar = RadarSite.findByName(eye.stations, stormMarkerLabel); 
				// Data is reloaded for the last known location, with the tapped radar.
				eye.applyLocation(eye.location, true);
			}
		}
		else {
			result = false; //not one of our markers
		}
		
		return result;
	}
}
