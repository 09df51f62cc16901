/*
 * Handles the Yes button of the location-services prompt by opening the system location settings
 * screen and then clearing the prompt's open flag so the prompt may be shown again.
 */
package com.solnelia.reuse.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        LocationHelper.dialogShowing.set(false);
    }
}
