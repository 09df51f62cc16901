/*
 * Finishes a location search on the thread of the Handler it is posted to: it closes the progress
 * dialog and then passes the found locations to the listener.
 */
package com.solnelia.reuse.view;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

class DeliverResultRunnable implements Runnable {
  private final ProgressDialog progressDialog;
  private final LocationChooserListener listener;
  private final List locations;

  DeliverResultRunnable(ProgressDialog progressDialog,
                               LocationChooserListener listener,
                               List locations) {
    this.progressDialog = progressDialog;
    this.listener = listener;
    this.locations = locations;
  }

  @Override
  public void run() {
    progressDialog.dismiss();
    // A null result, which LoadStormListRunnable leaves when the lookup throws, becomes an empty
    // list, so this path never hands the listener null.
    listener.onLocationsLoaded(locations != null ? locations : new ArrayList(1));
  }
}
