/*
 * Each tap flips the radar animation between running and stopped. The button image is then set
 * from isRunning() read after the toggle, not from the requested value. It shows stop while
 * running and play while stopped.
 */
package com.zalvelin.stormeye.dialog.map;

import android.view.View;
import android.widget.ImageButton;

import com.zalvelin.stormeye.R;

class PlayButtonListener implements View.OnClickListener {

	final MapLayers mapLayers;
	private final ImageButton playButton;
	
	PlayButtonListener(MapLayers parent, ImageButton play) {
		mapLayers = parent;
		playButton = play;
	}

	@Override
	public void onClick(View v) {
		mapLayers.radar.setRunning(!mapLayers.radar.isRunning());
		if (mapLayers.radar.isRunning()) {
			playButton.setImageResource(R.drawable.animation_stop);
		} else {
			playButton.setImageResource(R.drawable.animation_play);
		}
	}

}
