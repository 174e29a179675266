/*
 * Handles the accept button of the agreement dialog. It records consent in the splash activity's
 * preferences, then either starts the game or asks for toast permission, depending on a properties
 * flag.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

import com.melredor.sdk.utils.MLPropertiesUtils;

/**
 * 同意协议点击接口，继续流程判断
 */
final class AgreementAcceptListener implements DialogInterface.OnClickListener {

    final MLSplashActivity splashActivity;

    AgreementAcceptListener(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // commit() writes synchronously, so the flag is stored before the next screen is started.
        splashActivity.prefs.edit().putBoolean("isAllowService", true).commit();
        if (MLPropertiesUtils.skipToastPermission()) {
            splashActivity.startGameActivity();
        } else {
            splashActivity.requestToastPermission();
        }
    }
}
