/*
 * A broadcast receiver tied to a customer-service activity that shows a short toast when the
 * system download manager reports a finished download.
 */
package com.melredor;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Tells the player that a download the page started has finished. */
final class DownloadCompleteReceiver extends BroadcastReceiver {
    final CustomerServiceActivity activity;

    DownloadCompleteReceiver(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action the receiver gets is ignored, so only a completed download shows the
        // toast.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
        }
    }
}
