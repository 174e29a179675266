/*
 * Dialog button handler that dismisses the dialog, finishes the SDK's current activity and then
 * ends the whole process with System.exit(0).
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class ExitAppListener2 implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    ExitAppListener2(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.activity.finish();
        System.exit(0);
    }
}
