package com.solnelia.reuse.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Scrolling view of information text. Can respond to touches on links in the
 * text. Scrolls vertically, or both vertically and horizontally.
 * <p>
 * If scrolling both vertically and horizontally, a horizontal scrollbar appears
 * at the bottom.
 * </p>
 * <p>
 * If using links in the displayed text, you must call
 * {@link #enableLinks()}.
 * </p>
 */
public class InfoScrollView extends ScrollView {

    private final TextView textView;

    public InfoScrollView(Context context) {
        this(context, true);
    }

    /**
     * allowScrollX puts the text inside a horizontal scroller so long lines can scroll sideways
     * instead of wrapping.
     */
    public InfoScrollView(Context context, boolean allowScrollX) {
        super(context);
        textView = new TextView(context);
        // A transparent colour lets the background behind show through.
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.WHITE);

        if (allowScrollX) {
            HorizontalScrollView xScrollView = new HorizontalScrollView(context);
            xScrollView.setBackgroundColor(Color.TRANSPARENT);
            xScrollView.addView(textView);
            addView(xScrollView);
        } else {
            addView(textView);
        }
    }

    /**
     * Without a movement method, links in the text cannot be tapped.
     */
    public void enableLinks() {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Changes the margins in place only when layout params already exist; otherwise the call has
     * no effect.
     */
    public void setTextMargins(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView
                .getLayoutParams();
        if (params != null) {
            params.setMargins(left, top, right, bottom);
        }
    }

    public CharSequence getInfo() {
        return textView.getText();
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    /**
     * Interprets the string as HTML.
     */
    public void setHtmlInfo(String info) {
        textView.setText(Html.fromHtml(info));
    }

    public void setInfo(String info) {
        textView.setText(info);
    }

    public void setTextSize(float sp) {
        textView.setTextSize(sp);
    }
}
