/*
 * Once the dialog appears, asks the input method service to bring up the soft keyboard for the
 * given text field.
 */
package com.solnelia.reuse.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardOnShowListener implements DialogInterface.OnShowListener {
  private final Context context;
  private final EditText input;

  ShowKeyboardOnShowListener(Context context, EditText input) {
    this.context = context;
    this.input = input;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    final InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may choose
    // not to show the keyboard.
    inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
  }
}
