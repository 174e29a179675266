package com.melredor.sdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

/** The needed permission is refused: the game cannot run and closes. */
final class PermissionDialogNegativeListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PermissionDialogNegativeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // finish alone would leave the process running; killing it makes sure the game does not go
        // on.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
