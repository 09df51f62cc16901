/*
 * Click handler for the About dialog's legal notices button; it shows the stored notices in a
 * titled text dialog. The text is fetched once when the button is built and reused on every click.
 */
package com.solnelia.reuse.view;

import android.content.Context;
import android.view.View;

import com.solnelia.reuse.util.MessageDialogs;

class LegalNoticesClickListener implements View.OnClickListener {

    private final Context context;

    private final String noticesText;

    LegalNoticesClickListener(Context context, String noticesText) {
        this.context = context;
        this.noticesText = noticesText;
    }

    @Override
    public void onClick(View v) {
        MessageDialogs.showTextDialog(context, "Google Legal Notices",
                noticesText, 12, false);
    }
}
