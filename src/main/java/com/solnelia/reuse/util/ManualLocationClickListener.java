/*
 * Handles the No button of the location-services prompt: shows a message, clears the prompt's open
 * flag so it can appear again, and tells the optional callback the choice was cancelled.
 */
package com.solnelia.reuse.util;

import android.content.Context;
import android.content.DialogInterface;

import com.solnelia.reuse.view.LocationChooserListener;

class ManualLocationClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private final LocationChooserListener callback;

    ManualLocationClickListener(Context context, LocationChooserListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageDialogs.showMessage(context, "Please enable location services.");
        LocationHelper.dialogShowing.set(false);
        // The callback may be null, since showLocationServicesDialog passes its listener through
        // unchecked.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
