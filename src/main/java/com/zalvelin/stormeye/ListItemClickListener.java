/*
 * The tapped row's position indexes the storm list's entries, and MapUtils.animateTo gets 8.5f,
 * that storm's position and the compass overlay's current bearing; StormEye attaches it in
 * setupItemClickListener.
 */
package com.zalvelin.stormeye;

import android.view.View;
import android.widget.AdapterView;

import com.solnelia.reuse.util.MapUtils;
import com.solnelia.stormeye.library.radar.StormCell;

/**
 * Hides the storm list and moves the map to the selected storm.
 */
class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final StormEye eye;
	
	ListItemClickListener(StormEye eye)
	{
		this.eye = eye;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		eye.stormList.hide();
		
		StormCell storm = eye.stormList.getEntry(position);
		
    	MapUtils.animateTo(eye.map, 8.5f, storm.getLatLng(), eye.compassOverlay.getBearing());
	}
}
