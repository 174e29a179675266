/*
 * Opens a profiling session with the server on TaskExecutor's thread. init posts app, device and
 * build details to /apm/session/init. On a reply with code 0 it stores data.session_id in
 * sessionId, which ReportTask then sends with each report. Both fields are volatile so that writes
 * on the executor's thread are seen by other threads.
 */
package monitor;

import android.os.Build;

import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.utils.AppUtils;
import com.sy.perfermence.utils.ConfigHelper;
import com.sy.perfermence.utils.Logger;
import com.sy.perfermence.utils.NetworkUtils;
import com.sy.perfermence.utils.TaskExecutor;

import org.json.JSONObject;

/**
 * The profiler's session with the performance server: init asks for a session id, which every report carries.
 * lastResult says whether the last exchange with the server succeeded.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Empty until an init succeeds; a report sent before then carries the empty id.
     */
    public volatile String sessionId = "";
    public volatile boolean lastResult = false;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void init(final String extraAppid, final String deviceId, final String gameVersion, final Completion completion) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String message;
                try {
                    JSONObject body = new JSONObject();
                    body.put("extra_appid", extraAppid);
                    body.put("device_id", deviceId);
                    body.put("game_version", gameVersion);
                    body.put("package_name", AppUtils.packageName);
                    body.put("app_version", AppUtils.versionName);
                    body.put("os_version", Build.VERSION.RELEASE);
                    body.put("model", Build.MODEL);
                    body.put("brand", Build.BRAND);
                    JSONObject reply = NetworkUtils.getInstance().postJson(ConfigHelper.getInstance().getHost() + "/apm/session/init", body);
                    if (reply.optInt("code", -1) == 0) {
                        JSONObject data = reply.getJSONObject("data");
                        sessionId = data.getString("session_id");
                        // On success the completion message is the server's ts as text, or "0"
                        // when data has no ts.
                        message = String.valueOf(data.optLong("ts"));
                        success = true;
                    } else {
                        // On a non-zero or missing code, the reply's msg becomes the message, or
                        // an empty string when there is none.
                        message = reply.optString("msg");
                    }
                } catch (Exception e) {
                    message = e.toString();
                }
                lastResult = success;
                Logger.log(TAG, "init", success + " " + message);
                // The completion runs on the executor's thread rather than the caller's, and it
                // also runs after an exception.
                completion.callBack(success, message);
            }
        });
    }
}
