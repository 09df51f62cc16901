/*
 * Dialog key listener that consumes only the search key, returning false so all other keys keep
 * their normal handling.
 */
package com.solnelia.reuse.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
