/*
 * Runnable that opens a non-cancelable "verifying login" progress dialog on the SDK's current
 * activity and stores it on the shared SDK object, so that later code can close it.
 */
package com.melredor.sdk;

import android.app.ProgressDialog;

/** Shows the progress dialog while the login is verified; VerifyAuthTask dismisses it. */
final class ShowAuthProgressTask implements Runnable {
    final VerifyAuthTask task;

    ShowAuthProgressTask(VerifyAuthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Showing a dialog on a missing or finishing activity would fail, so nothing is shown and
        // sdk.dialog keeps its old value.
        if (task.sdk.activity == null || task.sdk.activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(task.sdk.activity);
        dialog.setMessage("正在验证登录...");
        dialog.setCancelable(false);
        dialog.show();
        // The dialog is stored on the shared SDK object because this runnable keeps no handle of
        // its own to dismiss it.
        task.sdk.dialog = dialog;
    }
}
