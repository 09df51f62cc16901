/*
 * Handles clicks on the chooser's method buttons: it maps the clicked view to a LocationMode,
 * reports it to the listener and only then dismisses the dialog.
 */
package com.solnelia.reuse.view;

import android.app.AlertDialog;
import android.view.View;

import com.solnelia.reuse.ViewIdResources;
import com.solnelia.reuse.settings.location.LocationMode;

class LocationMethodClickListener implements View.OnClickListener {
  private final LocationChooserListener listener;
  private final AlertDialog dialog;

  LocationMethodClickListener(LocationChooserListener listener,
                                     AlertDialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Any view whose id is not ViewIdResources.location_method_automatic_button maps to MANUAL,
    // including a view with no id.
    final LocationMode mode = v.getId() == ViewIdResources.location_method_automatic_button
      ? LocationMode.AUTOMATIC : LocationMode.MANUAL;
    listener.onMethodSelected(mode);
    dialog.dismiss();
  }
}
