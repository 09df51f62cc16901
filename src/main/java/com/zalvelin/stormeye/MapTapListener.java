package com.zalvelin.stormeye;

import com.google.android.gms.maps.m;
import com.google.android.gms.maps.model.LatLng;

class MapTapListener implements m
{
	final StormEye eye;
	
	MapTapListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	/**
	 * Map taps are received but deliberately ignored.
	 */
	@Override
	public void a(LatLng location)
	{
		
	}
}
