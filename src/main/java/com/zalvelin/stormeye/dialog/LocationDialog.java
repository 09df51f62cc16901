/*
 * Builds the location dialog. It shows an HTML info area, then a full-width Change Location
 * button, then a centered row holding Go to Location and Go to Radar. Each button gets its own
 * listener, and each listener holds the same Dialog, so every tap runs its action and then closes
 * the dialog. The info view is created before createDialog, because the layout adds it as the
 * first row. The constructor ends by filling the info area with the unknown-location text, which
 * setInfoHtml can later replace.
 */
package com.zalvelin.stormeye.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalvelin.stormeye.StormEye;
import com.solnelia.reuse.settings.location.LocationPreferences;
import com.solnelia.reuse.view.InfoScrollView;

public class LocationDialog {
	
	private final InfoScrollView infoView;
	private final Dialog dialog;
	
	public LocationDialog(final StormEye stormEye, final LocationPreferences locationSettings) {
		
		infoView = new InfoScrollView(stormEye);
		// Size and margins are set once here and kept for every later HTML update.
		infoView.setTextSize(20.0f);
		infoView.setTextMargins(15, 20, 15, 20);
		
		dialog = createDialog(stormEye, locationSettings);
		showUnknownLocation();
		
	}

	private Dialog createDialog(final StormEye stormEye, final LocationPreferences locationSettings) {
		
		Dialog locationDialog = new Dialog(stormEye);
		locationDialog.setTitle("Location");
		locationDialog.setCanceledOnTouchOutside(true);
		
		final Button changeLocationButton = new Button(stormEye);
		changeLocationButton.setText("Change Location");
		changeLocationButton.setOnClickListener(new ChangeLocationListener(this, locationSettings, locationDialog));
		
		final Button goToLocation = new Button(stormEye);
		goToLocation.setText("Go to Location");
		goToLocation.setOnClickListener(new GoToLocationListener(this, stormEye, locationDialog));
		
		final Button goToRadar = new Button(stormEye);
		goToRadar.setText("Go to Radar");
		goToRadar.setOnClickListener(new GoToRadarListener(this, stormEye, locationDialog));
	    
		
		// Both bar buttons use weight 0.5, so they split the bar's spare width evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		LinearLayout buttonBar = new LinearLayout(stormEye);
		buttonBar.setGravity(Gravity.CENTER);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.addView(goToLocation, params);
		buttonBar.addView(goToRadar, params);
		
		
		// Each of the three rows is full width and sized to its own height.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout content = new LinearLayout(stormEye);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(infoView, rowParams);
		content.addView(changeLocationButton, rowParams);
		content.addView(buttonBar, rowParams);
		
		
		RelativeLayout layout = new RelativeLayout(stormEye);
		layout.addView(content, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		ScrollView view = new ScrollView(stormEye);
		view.addView(layout);
		
		locationDialog.setContentView(view);
		return locationDialog;
		
	}

	/**
	 * Overwrites whatever an earlier setInfoHtml call put in the info area with a fixed
	 * placeholder.
	 */
	public void showUnknownLocation() {
		setInfoHtml("<br><b>Location Unknown</b><br>");
	}

	/**
	 * This class stores no copy of the HTML. The info view shows whatever the latest call, from
	 * either method, passed in.
	 */
	public void setInfoHtml(String html) {
		infoView.setHtmlInfo(html);
	}

	public void show() {
		dialog.show();
	}
}
