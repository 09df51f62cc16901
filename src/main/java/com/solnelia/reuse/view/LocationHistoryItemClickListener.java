/*
 * Turns a tap on a history list row into a new search: the dialog is dismissed first, then the
 * row's visible text is passed as the query to LocationDialogs.searchLocation along with the same
 * context, geocoder and listener.
 */
package com.solnelia.reuse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class LocationHistoryItemClickListener implements AdapterView.OnItemClickListener {
  private final Dialog dialog;
  private final Context context;
  private final com.geocoding.client.Geocoder geocoder;
  private final LocationChooserListener listener;

  LocationHistoryItemClickListener(Dialog dialog,
                                          Context context,
                                          com.geocoding.client.Geocoder geocoder,
                                          LocationChooserListener listener) {
    this.dialog = dialog;
    this.context = context;
    this.geocoder = geocoder;
    this.listener = listener;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Rows that are not TextViews are ignored, so the dialog stays open and no search starts;
    // position and id are never used, only the shown text.
    if (view instanceof TextView) {
      dialog.dismiss();
      LocationDialogs.searchLocation(context, geocoder, listener,
        ((TextView)view).getText().toString());
    }
  }
}
