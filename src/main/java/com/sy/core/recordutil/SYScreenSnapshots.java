package com.sy.core.recordutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.sy.core.recordutil.bean.BaseInfoBean;
import com.sy.perfermence.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen snapshots of the game for its record server: initPlugin opens a record for the app key, and each
 * updateGameInfo sends the player's and role's info with a snapshot of the game's screen (PNG) to that record.
 * The system property "sy.record.host" replaces the default server address.
 */
public class SYScreenSnapshots {
    private static final String TAG = "SYScreenSnapshots";
    public static final String DEFAULT_HOST = "https://record.sy.example";
    private static final SYScreenSnapshots INSTANCE = new SYScreenSnapshots();

    /**
     * One thread runs init and uploads in submission order, so an upload queued after initPlugin
     * sees its result.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because these are written on the caller's or worker thread and read on the worker.
     */
    private volatile String appKey = "";
    private volatile String recordId = "";

    public static SYScreenSnapshots getInstance() {
        return INSTANCE;
    }

    private static String host() {
        // Read on every request, so a changed property takes effect at the next request.
        return System.getProperty("sy.record.host", DEFAULT_HOST);
    }

    public void initPlugin(final Activity activity, final String appKey) {
        // Set at once on the caller's thread, before the record request finishes.
        this.appKey = appKey;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("app_key", appKey);
                    body.put("package_name", activity.getPackageName());
                    body.put("model", Build.MODEL);
                    body.put("os_version", Build.VERSION.RELEASE);
                    JSONObject reply = NetworkUtils.getInstance().postJson(host() + "/record/init", body);
                    // Any code other than 0, or a missing code, leaves no record.
                    if (reply.optInt("code", -1) == 0) {
                        recordId = reply.getJSONObject("data").getString("record_id");
                    } else {
                        // Cleared so a repeated init that fails stops later uploads instead of
                        // using an old record.
                        recordId = "";
                    }
                    Log.d(TAG, "initPlugin: " + reply);
                } catch (Exception e) {
                    recordId = "";
                    Log.w(TAG, "initPlugin failed", e);
                }
            }
        });
    }

    public void updateGameInfo(final Activity activity, final BaseInfoBean info) {
        // the screen is drawn on the UI thread, the upload runs after any pending init
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The decor view covers the whole window, so the snapshot includes system bar
                // areas drawn by the window.
                final View screen = activity.getWindow().getDecorView();
                final int width = screen.getWidth();
                final int height = screen.getHeight();
                String snapshot = "";
                // Before the first layout the size is 0; the info is then sent with an empty
                // snapshot.
                if (width > 0 && height > 0) {
                    // ARGB_8888 takes 4 bytes a pixel: 1080 x 1920 is 8,294,400 bytes held on the
                    // UI thread until recycled.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    screen.draw(new Canvas(bitmap));
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    // PNG ignores the quality value; the image is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                    // Recycled right after compressing, since only the encoded bytes are kept.
                    bitmap.recycle();
                    // NO_WRAP keeps the Base64 on one line inside the JSON; it is about 4/3 of the
                    // PNG size.
                    snapshot = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
                }
                final String image = snapshot;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        send(info, image, width, height);
                    }
                });
            }
        });
    }

    private void send(BaseInfoBean info, String snapshot, int width, int height) {
        // Skipped when init failed or has not set a record, so the snapshot is dropped.
        if (recordId.isEmpty()) {
            Log.w(TAG, "updateGameInfo: no record, initPlugin did not succeed");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("record_id", recordId);
            body.put("app_key", appKey);
            body.put("account_id", info.getAccountId());
            body.put("role_level", info.getRoleLevel());
            body.put("role_name", info.getRoleName());
            body.put("role_id", info.getRoleId());
            body.put("server_name", info.getServerName());
            // The fields are sent as set; a null getter leaves that key out of the JSON body.
            body.put("extension", info.getExtension());
            body.put("width", width);
            body.put("height", height);
            body.put("snapshot", snapshot);
            JSONObject reply = NetworkUtils.getInstance().postJson(host() + "/record/game-info", body);
            Log.d(TAG, "updateGameInfo: " + reply);
        } catch (Exception e) {
            Log.w(TAG, "updateGameInfo failed", e);
        }
    }
}
