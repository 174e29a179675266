/*
 * Shows the SDK's ping notice using pingTitle, pingMsg and pingButtonId, one at a time. unusedFlag
 * is set here and cleared by ExitOnDismissListener, and the dialog is not cancelable, so only its
 * button closes it.
 */
package com.melredor.sdk;

import android.app.AlertDialog;

final class NoticeDialogTask implements Runnable {
    NoticeDialogTask(MLSDK sdk) {
        this.sdk = sdk;
    }
    final MLSDK sdk;

    @Override
    public final void run() {
        if (!sdk.unusedFlag) {
            sdk.unusedFlag = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(MLSDK.getInstance().getContext());
            builder.setTitle(sdk.pingTitle);
            builder.setMessage(sdk.pingMsg);
            builder.setPositiveButton(sdk.pingButtonId, new ExitOnDismissListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
