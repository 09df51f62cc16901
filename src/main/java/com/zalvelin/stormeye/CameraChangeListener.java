/*
 * Forwards each camera move on the StormEye map to the heading indicator, which receives the new
 * camera position and its bearing.
 */
package com.zalvelin.stormeye;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener
{
	final StormEye eye;
	
	CameraChangeListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public void onCameraChange(CameraPosition position)
	{
		eye.headingIndicator.setCameraBearing(position);
	}
}
