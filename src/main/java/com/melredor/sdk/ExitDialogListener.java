/*
 * Exit button handler that dismisses the dialog, finishes the SDK's activity and then ends the
 * process with System.exit(0).
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    ExitDialogListener(MLSDK sdk) {
        this.sdk = sdk;
    }
    final MLSDK sdk;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        sdk.activity.finish();
        System.exit(0);
    }
}
