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
		
		// A non-null name means the marker belongs to the radar site layer.
		String radarSiteName = eye.mapLayers.getRadarSiteName(marker);
		
		if(radarSiteName != null)
		{
			// Taps during an update are consumed but ignored, so no second request starts
			// mid-update.
			if(!eye.updater.isBusy())
			{
				// Select the tapped radar and reload the data for the current location.
				eye.selectedRadar = RadarSite.findByName(eye.stations, radarSiteName); 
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
