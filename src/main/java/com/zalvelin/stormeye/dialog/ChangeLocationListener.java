/*
 * Handles a tap on the location dialog's Change Location button. It asks LocationPreferences to
 * show its prompt first, then dismisses the Dialog that was passed in at construction.
 */
package com.zalvelin.stormeye.dialog;

import android.app.Dialog;
import android.view.View;

import com.solnelia.reuse.settings.location.LocationPreferences;

class ChangeLocationListener implements View.OnClickListener {

	final LocationDialog locationDialog;
	private final LocationPreferences locationPreferences;
	private final Dialog dialog;
	
	ChangeLocationListener(LocationDialog parent, LocationPreferences prefs, Dialog dialog) {
		locationDialog = parent;
		locationPreferences = prefs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		locationPreferences.showPrompt();
		dialog.dismiss();
	}

}
