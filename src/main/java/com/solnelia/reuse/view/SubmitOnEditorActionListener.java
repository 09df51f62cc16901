/*
 * Lets the keyboard submit a form by clicking the given button when Enter is pressed or the IME Go
 * action fires.
 */
package com.solnelia.reuse.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {
  private final Button button;

  SubmitOnEditorActionListener(Button button) {
    this.button = button;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The event is null for many IME actions, so it is checked before its key code is read.
    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
      || actionId == EditorInfo.IME_ACTION_GO) {
      button.performClick();
      // Returning true marks the action as handled; anything else returns false and gets the
      // default handling.
      return true;
    }

    return false;
  }
}
