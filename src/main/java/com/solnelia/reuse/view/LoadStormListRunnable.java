/*
 * Looks up the query with the geocoder on whatever thread runs it, then posts a
 * DeliverResultRunnable to the handler, so the dialog is closed and the listener is called on the
 * handler's thread. A thrown exception is printed and treated as finding nothing, and the result
 * is posted in every case.
 */
package com.solnelia.reuse.view;

import android.app.ProgressDialog;
import android.os.Handler;

import java.util.List;

class LoadStormListRunnable implements Runnable {
  private final com.geocoding.client.Geocoder geocoder;
  private final String query;
  private final Handler handler;
  private final ProgressDialog progressDialog;
  private final LocationChooserListener listener;

  LoadStormListRunnable(com.geocoding.client.Geocoder geocoder,
                               String query,
                               Handler handler,
                               ProgressDialog progressDialog,
                               LocationChooserListener listener) {
    this.geocoder = geocoder;
    this.query = query;
    this.handler = handler;
    this.progressDialog = progressDialog;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Stays null if findLocations throws; DeliverResultRunnable turns that into an empty list.
    List locations = null;

    try {
      locations = geocoder.findLocations(query, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The listener and dialog are only touched inside the posted runnable, never directly from
    // this method.
    handler.post(new DeliverResultRunnable(progressDialog,
      listener, locations));
  }
}
