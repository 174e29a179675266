/*
 * Click handler for the refuse button of the splash privacy dialog: it closes that dialog and asks
 * the splash activity to show a second, confirming dialog.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/** Consent refused on the splash: ask once more before leaving. */
final class SplashPrivacyCancelListener implements DialogInterface.OnClickListener {
    final MLSplashActivity splashActivity;

    SplashPrivacyCancelListener(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the reconfirm dialog is never stacked on top of this one.
        dialog.dismiss();
        MLSplashActivity.showReconfirmDialog(splashActivity);
    }
}
