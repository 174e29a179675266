/*
 * A dialog click handler that dismisses the dialog and then kills the app's own process, ending
 * the app outright.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener {

    ExitAppListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        // Nothing after this call runs, because the process is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    final MLSDK sdk;
}
