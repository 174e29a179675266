/*
 * Runnable that shows an exit-confirm dialog on the SDK's current activity. Confirming reports
 * result code 8 "exit" to the game and then finishes that activity; cancelling only closes the
 * dialog.
 */
package com.melredor.sdk.solnomex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

/** Asks the player whether to leave the game; yes closes the game activity. */
final class ExitRunnable implements Runnable {
    final ManweiSDK sdk;

    ExitRunnable(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Captured as final so the click listener below can finish the same activity that showed
        // the dialog.
        final Activity activity = MLSDK.getInstance().getContext();
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The game hears code 8 before the activity finishes, while it is still
                        // alive.
                        MLSDK.getInstance().onResult(8, "exit");
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
