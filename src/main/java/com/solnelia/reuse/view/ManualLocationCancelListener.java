/*
 * Reports a cancelled manual-location dialog to the chooser listener by delivering a null location
 * list.
 */
package com.solnelia.reuse.view;

import android.content.DialogInterface;

class ManualLocationCancelListener implements DialogInterface.OnCancelListener {

    private final LocationChooserListener listener;

    ManualLocationCancelListener(LocationChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener is used without a null check, so the dialog needs a non-null listener.
        listener.onLocationsLoaded(null);
    }
}
