/*
 * Flattens an AdParameter into string form fields with Gson and adds the device string, a
 * timestamp and a sign. It posts them through LeLanHttpUtils and returns the reply's code field as
 * text.
 */
package com.taldalia.game.util.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.util.SDKTools;
import com.taldalia.game.util.URLSortAndEncode;
import com.taldalia.game.utils.NativeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ad action report (activate, register, login, pay): the AdParameter's fields as a form,
 * with dev_str, ts and a sign, to the upload server's /upload/data. The answer's code as text:
 * "1" when the server took it.
 */
public class RequestProxy {

    private static final String TAG = "RequestProxy";
    private static final String SIGN_KEY = "jmHl9h7CCBmzn7nSW6vLWaaiuxXVdRWWEBMn71yMXv9=";

    public static String dataReport(Context context, String deviceId, AdParameter adParameter) {
        Gson gson = new Gson();
        // The round trip through JSON turns every serialized field into a map entry; Gson reads
        // JSON numbers into an Object map as Double.
        Map<String, Object> fields = gson.fromJson(gson.toJson(adParameter), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object value = entry.getValue();
            // Whole numbers become longs again, so 3 is sent as "3" rather than "3.0"; 2.5 stays
            // "2.5".
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            // Null values become empty strings.
            params.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        params.put("dev_str", deviceId == null ? "" : deviceId);
        // ts is in whole seconds since the epoch.
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign covers every field added before it, so any field added after this line would go
        // unsigned. URLSortAndEncode builds the text that the native code signs.
        params.put("sign", NativeUtils.getSign(context, URLSortAndEncode.encrypt(params), SIGN_KEY));
        // The TALDALIA_UPLOAD_URL system property overrides the base URL in both environments.
        // Without it, judgeEnvironment picks between the two defaults.
        String url = SDKTools.getInstance().judgeEnvironment(context)
                ? System.getProperty("TALDALIA_UPLOAD_URL", "https://sdk-upload.example") + "/upload/data"
                : System.getProperty("TALDALIA_UPLOAD_URL", "https://upload-test.example") + "/upload/data";
        String reply = LeLanHttpUtils.LeLanHttpPost(url, params);
        Log.d(TAG, "dataReport reply=" + reply);
        try {
            // optInt gives 0 for a missing code, so such a reply reads as "0". An empty or
            // non-JSON reply throws and gives "".
            return String.valueOf(new JSONObject(reply).optInt("code"));
        } catch (Exception e) {
            return "";
        }
    }
}
