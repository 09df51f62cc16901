package com.zalvelin.stormeye;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.util.MessageDialogs;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{
	final StormEye eye;
	
	InfoWindowClickListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		marker.hideInfoWindow();
		// Only storm markers open a dialog, shown with the marker title and the storm description.
		String description = eye.mapLayers.getStormDescription(marker, false);
		
		if(description != null)
		{
			MessageDialogs.showMessage(eye, marker.getTitle(), description);
		}
	}
}
