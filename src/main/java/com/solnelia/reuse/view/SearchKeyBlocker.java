/*
 * Key listener for the manual location dialog that consumes only the search key, leaving back and
 * every other key to the dialog.
 */
package com.solnelia.reuse.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyBlocker implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog,
                             int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_SEARCH;
        }
    }
