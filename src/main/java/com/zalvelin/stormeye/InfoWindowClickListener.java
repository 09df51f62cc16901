package com.zalvelin.stormeye;

import com.google.android.gms.maps.l;
import com.google.android.gms.maps.model.Marker;
import com.solnelia.reuse.util.MessageDialogs;

class InfoWindowClickListener implements l
{
	final StormEye eye;
	
	InfoWindowClickListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public void a(Marker marker)
	{
		marker.d();
		// Only warning markers open a dialog, shown with marker.b() and the warning text.
		String warning = eye.mapLayers.getWarningLabel(marker, false);
		
		if(warning != null)
		{
			MessageDialogs.showMessage(eye, marker.b(), warning);
		}
	}
}
