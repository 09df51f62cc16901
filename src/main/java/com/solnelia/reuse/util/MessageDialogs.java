package com.solnelia.reuse.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelia.reuse.view.InfoScrollView;

public class MessageDialogs {

    /**
     * Asks before leaving; Yes finishes the activity.
     */
    public static void showExitConfirmation(final Context context, String appName) {
        // The dialog is shown and this method returns at once. The activity ends only later, if
        // Yes is tapped.
        new AlertDialog.Builder(context)
                .setTitle(appName)
                .setMessage("Exit " + appName + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * A plain AlertDialog holding the text, with one OK button that closes it.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * A toast of the given length, placed with the gravity and offsets.
     */
    public static void showMessage(Context context, String message, int duration, int gravity,
                                   int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * The message is HTML.
     */
    public static void showMessage(Context context, String title, String message) {
        // Html.fromHtml turns the markup into styled text, so tags in the message are rendered
        // rather than shown.
        new AlertDialog.Builder(context).setTitle(title).setMessage(Html.fromHtml(message))
                .setPositiveButton("OK", null).show();
    }

    /**
     * One paragraph per message, each in its own text size; where asked, single line breaks
     * inside a paragraph are joined into spaces.
     */
    public static void showMessage(Context context, String title, String[] messages, float[] textSizes,
                                   boolean[] concatLines) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These values are raw pixels, not dp, so the padding looks smaller on denser screens.
        layout.setPadding(20, 10, 20, 10);
        // The three arrays are read at the same index, so textSizes and concatLines must each be
        // at least as long as messages.
        for (int i = 0; i < messages.length; i++) {
            TextView text = new TextView(context);
            text.setTextSize(textSizes[i]);
            // The regex matches a newline that has no newline on either side. So "a\nb\n\nc"
            // becomes "a b\n\nc", which keeps blank-line paragraph breaks.
            text.setText(concatLines[i] ? messages[i].replaceAll("(?<!\n)\n(?!\n)", " ") : messages[i]);
            layout.addView(text);
        }
        // All the TextViews sit in one vertical layout, which becomes the dialog's whole body
        // above its OK button.
        new AlertDialog.Builder(context).setTitle(title).setView(layout).setPositiveButton("OK", null).show();
    }

    public static void showTextDialog(Context context, String title, String text, int textSize,
                                      boolean allowScrollX) {
        // InfoScrollView holds the text; allowScrollX is passed straight through to it.
        InfoScrollView view = new InfoScrollView(context, allowScrollX);
        view.setTextSize(textSize);
        view.setInfo(text);
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        // No buttons are added, so tapping outside the dialog or pressing back is how it closes.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
