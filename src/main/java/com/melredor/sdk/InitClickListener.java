/*
 * Dismisses the clicked dialog and starts SDK initialization by running InitTask on AsyncTask's
 * shared thread pool. If the launch fails, it logs the error instead of throwing.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.melredor.sdk.log.LogUtil;

final class InitClickListener implements DialogInterface.OnClickListener {

    InitClickListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        try {
        	// Each click builds a new InitTask, because an AsyncTask instance can be executed only
        	// once.
        	new InitTask(sdk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            LogUtil.d("init fail:" + e.getMessage());
        }
    }
    final MLSDK sdk;
}
