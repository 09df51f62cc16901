/*
 * Registered by StormEye as the map click listener; a tap on the map itself leads to no action.
 */
package com.zalvelin.stormeye;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapTapListener implements GoogleMap.OnMapClickListener
{
	final StormEye eye;
	
	MapTapListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public void onMapClick(LatLng location)
	{
		
	}
}
