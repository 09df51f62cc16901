/*
 * Handles a tap on Go to Location. It asks StormEye to zoom the map to the location, then
 * dismisses the Dialog it was given, so a single tap both moves the map and closes the dialog.
 */
package com.zalvelin.stormeye.dialog;

import android.app.Dialog;
import android.view.View;

import com.zalvelin.stormeye.StormEye;

class GoToLocationListener implements View.OnClickListener {

	final LocationDialog locationDialog;
	private final StormEye stormEye;
	private final Dialog dialog; 

	GoToLocationListener(LocationDialog parent, StormEye stormEye, Dialog dialog) {
		locationDialog = parent;
		this.stormEye = stormEye;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		stormEye.zoomToLocation();
		dialog.dismiss();
	}
}
