/*
 * Exposes an overlay API taking a description, request configs, request results and Android
 * contexts; every body is empty, so neither call order nor arguments change anything.
 */
package com.solnelia.stormeye.library.overlay;

import android.content.Context;

import com.solnelia.stormeye.library.request.RequestConfig;
import com.solnelia.stormeye.library.request.RequestResult;

// Radar overlay whose operations currently do nothing.
public class RadarOverlay
{
	public RadarOverlay(String desc)
	{
	}
	
	
	public void addLayer(RequestConfig config)
	{
	}
	
	
	public void addLegend(RequestResult result)
	{
	}
	
	
	public void attachContext(Context context)
	{
	}
	
	
	public void detachContext(Context context)
	{
	}
}
