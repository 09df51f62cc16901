package com.zalvelin.stormeye.dialog;

import android.app.Dialog;
import android.view.View;

import com.zalvelin.stormeye.StormEye;

/**
 * Moves the map to the current radar via zoomToRadar and closes the location dialog.
 */
class GoToRadarListener implements View.OnClickListener {

	final LocationDialog locationDialog;
	private final StormEye stormEye;
	private final Dialog dialog; 

	GoToRadarListener(LocationDialog parent, StormEye stormEye, Dialog dialog) {
		locationDialog = parent;
		this.stormEye = stormEye;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		stormEye.zoomToRadar();
		dialog.dismiss();
	}

}
