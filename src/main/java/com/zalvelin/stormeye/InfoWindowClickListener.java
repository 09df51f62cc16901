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
		// Only warning markers open a dialog, shown with marker.b() and the warning text.
		String warning = eye.mapLayers.getWarningLabel(marker, false);
		
		if(warning != null)
		{
			MessageDialogs.showMessage(eye, marker.getTitle(), warning);
		}
	}
}
