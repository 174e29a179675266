/*
 * Queues the update package url with the system download manager, saves it in the public Downloads
 * folder and shows a notification that stays after completion.
 */
package com.melredor.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.melredor.sdk.log.LogUtil;

/** The forced update of an Init 301 answer: downloads the new package with the system's download manager. */
public class MLUpdatePackage {
    private final Activity activity;
    private final Handler handler;

    public MLUpdatePackage(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void GoUpdatePackage(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the url's last path segment; for example, a url ending in
        // /files/game.apk is saved as Downloads/game.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the download id at once, and the system service runs the download after
        // this method returns.
        long id = manager.enqueue(request);
        LogUtil.d("update download " + id + ": " + url);
    }
}
