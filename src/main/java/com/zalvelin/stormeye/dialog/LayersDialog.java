/*
 * Builds a scrollable dialog of seven checkboxes, one per map layer, and seeds each box from the
 * matching static LayerSettings flag. The boxes are only seeded in the constructor, and show()
 * reuses the one Dialog built there. This object is the listener for every box. onCheckedChanged
 * finds which box fired, writes the new state into LayerSettings, and then calls the StormEye
 * update method for that layer. Because of that order, each update method sees the new flag.
 */
package com.zalvelin.stormeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalvelin.stormeye.StormEye;
import com.zalvelin.stormeye.settings.LayerSettings;

public class LayersDialog implements CompoundButton.OnCheckedChangeListener {

	private final Dialog dialog;
	private final StormEye eye;
	private final CheckBox warningsBox;
	private final CheckBox rangeRingsBox;
	private final CheckBox stormMarkersBox;
	private final CheckBox stormTracksBox;
	private final CheckBox trafficBox;
	private final CheckBox radarBox;
	private final CheckBox compassBox;
	
	public LayersDialog(StormEye parent) {
		eye = parent;
		warningsBox = new CheckBox(eye);
		// setChecked runs before setOnCheckedChangeListener, so seeding the initial state does not
		// fire onCheckedChanged or cause a layer update. Every box below follows the same order.
		warningsBox.setChecked(LayerSettings.warnings);
		warningsBox.setText("Warnings");
		warningsBox.setOnCheckedChangeListener(this);
		rangeRingsBox = new CheckBox(eye);
		rangeRingsBox.setChecked(LayerSettings.rangeRings);
		rangeRingsBox.setText("Range Rings");
		rangeRingsBox.setOnCheckedChangeListener(this);
		radarBox = new CheckBox(eye);
		radarBox.setChecked(LayerSettings.radar);
		radarBox.setText("Radar");
		radarBox.setOnCheckedChangeListener(this);
		stormMarkersBox = new CheckBox(eye);
		stormMarkersBox.setChecked(LayerSettings.stormMarkers);
		stormMarkersBox.setText("Storm Markers");
		stormMarkersBox.setOnCheckedChangeListener(this);
		stormTracksBox = new CheckBox(eye);
		stormTracksBox.setChecked(LayerSettings.stormTracks);
		stormTracksBox.setText("Storm Tracks");
		stormTracksBox.setOnCheckedChangeListener(this);
		trafficBox = new CheckBox(eye);
		trafficBox.setChecked(LayerSettings.traffic);
		trafficBox.setText("Traffic");
		trafficBox.setOnCheckedChangeListener(this);
		compassBox = new CheckBox(eye);
		compassBox.setChecked(LayerSettings.compass);
		compassBox.setText("Compass");
		compassBox.setOnCheckedChangeListener(this);
		
		// One params object is reused for every row: full width, natural height. The addView order
		// below sets the on-screen order, not the creation order above. That is why radar appears
		// after the storm layers and traffic appears last.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout buttons = new LinearLayout(eye);
		buttons.setOrientation(LinearLayout.VERTICAL);
		buttons.addView(warningsBox, params);
		buttons.addView(rangeRingsBox, params);
		buttons.addView(stormMarkersBox, params);
		buttons.addView(stormTracksBox, params);
		buttons.addView(radarBox, params);
		buttons.addView(compassBox, params);
		buttons.addView(trafficBox, params);
		
		RelativeLayout layout = new RelativeLayout(eye);
		layout.addView(buttons, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		// The ScrollView lets the column of boxes scroll when it is taller than the dialog.
		ScrollView view = new ScrollView(eye);
		view.addView(layout);
		
		dialog = createDialog(eye, view);
		
	}

	/**
	 * Tapping outside the dialog cancels it. The content is given MATCH_PARENT in both directions.
	 */
	private Dialog createDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle("Layers");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Boxes are matched by reference. A button that is not one of the seven changes nothing.
		// Each branch sets its flag before calling the matching update method on eye.
		if (button == warningsBox) {
			LayerSettings.warnings = isChecked;
			eye.updateWarningsLayer();
		} else if (button == rangeRingsBox) {
			LayerSettings.rangeRings = isChecked;
			eye.updateRangeRingsLayer();
		} else if (button == radarBox) {
			LayerSettings.radar = isChecked;
			eye.updateRadarLayer();
		} else if (button == stormMarkersBox) {
			LayerSettings.stormMarkers = isChecked;
			eye.updateStormMarkersLayer();
		} else if (button == stormTracksBox) {
			LayerSettings.stormTracks = isChecked;
			eye.updateStormTracksLayer();
		} else if (button == trafficBox) {
			LayerSettings.traffic = isChecked;
			eye.updateTrafficLayer();
		} else if (button == compassBox) {
			LayerSettings.compass = isChecked;
			eye.updateCompassLayer();
		}
	}
}
