/*
 * Text view used as a status line with bold white text and no font padding; setStatus picks its
 * colour from a status code each time it shows new text.
 */
package com.solnelia.reuse.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class StatusBar extends TextView {

    private static final int ACCENT_COLOR = Color.rgb(11, 174, 215);

    public StatusBar(Context context) {
        super(context);
        configure(context);
    }

    public StatusBar(Context context, AttributeSet atts) {
        super(context, atts);
        configure(context);
    }

    private void configure(Context context) {
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    }

    /**
     * Makes the bar visible whatever its previous state; status 1 gives red, 2 the accent colour,
     * and any other value white.
     */
    public void setStatus(String text, int status) {
        setVisibility(View.VISIBLE);
        switch (status) {
            case 1:
                this.setTextColor(Color.RED);
                break;
            case 2:
                this.setTextColor(ACCENT_COLOR);
                break;
            default:
                this.setTextColor(Color.WHITE);
        }
        setText(text);
    }

}
