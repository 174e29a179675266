package com.melredor.sdk;

import android.content.DialogInterface;

/** Second ask, agree: the same as agreeing on the first dialog. */
final class SplashReconfirmPositiveListener implements DialogInterface.OnClickListener {
    final MLSplashActivity splashActivity;

    SplashReconfirmPositiveListener(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the click to the first dialog's accept handler, so both agree paths run the same
        // code.
        new AgreementAcceptListener(splashActivity).onClick(dialog, which);
    }
}
