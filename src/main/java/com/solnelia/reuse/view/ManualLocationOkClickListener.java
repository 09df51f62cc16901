/*
 * Submits the manual location dialog: the input field's text, trimmed, becomes the search query,
 * and the dialog is dismissed before LocationDialogs.searchLocation starts the lookup with the
 * same context, geocoder and listener.
 */
package com.solnelia.reuse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class ManualLocationOkClickListener implements View.OnClickListener {
  private final EditText input;
  private final Dialog dialog;
  private final Context context;
  private final com.geocoding.client.Geocoder geocoder;
  private final LocationChooserListener listener;

  ManualLocationOkClickListener(EditText input,
                                       Dialog dialog,
                                       Context context,
                                       com.geocoding.client.Geocoder geocoder,
                                       LocationChooserListener listener) {
    this.input = input;
    this.dialog = dialog;
    this.context = context;
    this.geocoder = geocoder;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // Trimming drops leading and trailing whitespace, so "  Paris " is searched as "Paris".
    final String locationString = input.getText().toString().trim();

    // Input made only of spaces trims to nothing, so the click does nothing and the dialog stays
    // open for the user to type again.
    if (!locationString.isEmpty()) {
      dialog.dismiss();
      LocationDialogs.searchLocation(context, geocoder, listener, locationString);
    }
  }
}
