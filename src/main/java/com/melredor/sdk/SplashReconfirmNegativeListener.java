/*
 * Click handler for the refuse button of the second privacy prompt: it closes the splash activity
 * and ends the whole app process.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/** Second ask, refuse: the game does not start. */
final class SplashReconfirmNegativeListener implements DialogInterface.OnClickListener {
    final MLSplashActivity splashActivity;

    SplashReconfirmNegativeListener(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashActivity.finish();
        // finish() alone would leave the process alive, so killProcess ends it for good.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
