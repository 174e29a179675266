package com.melredor.sdk;

import android.content.DialogInterface;

/** Init failed, cancel: the game cannot run without init, so it closes. */
final class InitWarnCancelListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    InitWarnCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.activity.finish();
        // Finishing alone would leave the process and its SDK singletons alive. Killing the
        // process ends the game.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
