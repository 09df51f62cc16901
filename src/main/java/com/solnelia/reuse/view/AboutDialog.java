/*
 * Builds an About dialog whose content is an info view of HTML text (version if known, developer,
 * then each credit), stacked above an optional extra view. The shorter showAboutDialog supplies
 * that extra view as a button opening the open-source license text from Google Play services, or
 * no view when that text is null. The stack sits in a full-width RelativeLayout inside a plain
 * Dialog that closes on an outside touch.
 */
package com.solnelia.reuse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solnelia.reuse.util.SystemUtils;

/**
 * Builds and shows an About dialog listing the app version, the developer
 * and credit lines.
 */
public class AboutDialog {

    private static Dialog createDialog(Context context, String title, View contentView) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        return dialog;
    }

    private static View createLegalNoticesButton(Context context) {
        // Stays null when there are no notices, and showAboutDialog then adds nothing below the
        // info text.
        Button view = null;
        String notices = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context);
        if (notices != null) {
            view = new Button(context);
            view.setText("Google Legal Notices");
            view.setOnClickListener(new LegalNoticesClickListener(context, notices));
        }
        return view;
    }

    private static View wrapInLayout(Context context, View child) {
        // Full width, with height fitted to the content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(child, params);
        return layout;
    }

    private static View createInfoView(Context context, String developer, Credit... credits) {
        StringBuilder info = new StringBuilder();
        String version = SystemUtils.getAppVersionName(context);
        // The version line is left out when the version name cannot be read.
        if (version != null) {
            info.append("Version: ").append(version).append("<br><br>");
        }
        info.append("Developer: ").append(developer).append("<br>");
        // A varargs parameter can still arrive as a null array, so it is checked; each credit adds
        // its own trailing break.
        if (credits != null) {
            for (Credit credit : credits) {
                info.append(credit.toHtml()).append("<br>");
            }
        }

        // false keeps the text in a vertical-only scroll view, without the horizontal wrapper.
        InfoScrollView infoView = new InfoScrollView(context, false);
        // The margins take effect only if the text view already has margin layout params;
        // otherwise setTextMargins does nothing.
        infoView.setTextMargins(15, 20, 15, 20);
        infoView.setTextSize(16);
        infoView.setHtmlInfo(info.toString());
        // Needed for the credit links to respond to touches.
        infoView.enableLinks();
        return infoView;
    }

    public static void showAboutDialog(Context context, String title, String developer,
                                       View googlePlayView, Credit... credits) {
        View infoView = createInfoView(context, developer, credits);
        // Both children share these params: full width, height wrapped to content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(infoView, params);
        if (googlePlayView != null) {
            layout.addView(googlePlayView, params);
        }

        createDialog(context, title, wrapInLayout(context, layout)).show();
    }

    public static void showAboutDialog(Context context, String title, String developer,
                                       Credit... credits) {
        showAboutDialog(context, title, developer, createLegalNoticesButton(context), credits);
    }
}
