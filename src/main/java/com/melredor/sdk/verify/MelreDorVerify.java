/*
 * Verifies a channel login with the SDK server. auth copies the login map into string parameters,
 * adds the current channel id, signs them and posts to /v2/User/Verify. It then parses the JSON
 * reply. On result 200 it stores the access token in memory and in the cache, then returns an
 * accepted token. Every other outcome returns a failed token that carries the reason or the reply.
 */
package com.melredor.sdk.verify;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Verifies a channel login with the SDK server (POST {ML_URL}/v2/User/Verify, signed like every SDK
 * request) and keeps the access token it gives for the later requests and the user centre.
 */
public class MelreDorVerify {

    /** Runs on a worker thread. */
    public static MelreDorToken auth(Map login) {
        String url = MLSDK.getInstance().getMainURL();
        // Stops before any network call when no server URL is set.
        if (url == null || url.length() == 0) {
            return MelreDorToken.failed("url is null");
        }
        Map<String, String> params = new HashMap<>();
        // Null values become "" so that the text "null" is not signed or posted.
        for (Object key : login.keySet()) {
            Object value = login.get(key);
            params.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        // Put after the copy, so it replaces any channelId the login map held.
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        Map headers = MLHttpUtils.getHeaderParams();
        // The sign is computed before X-App-Sign is added to the headers.
        headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
        String reply = MLHttpUtils.sendPost(url + "/v2/User/Verify", params, headers);
        LogUtil.d("verify:" + reply);
        try {
            JSONObject o = new JSONObject(reply);
            // Any result code other than 200, such as 401, returns the raw reply as the failure.
            if (o.getInt("result") != 200) {
                return MelreDorToken.failed(reply);
            }
            JSONObject data = o.getJSONObject("data");
            // A missing accessToken or userId throws; the catch below turns that into a failed
            // token.
            String accessToken = data.getString("accessToken");
            MLSDK.getInstance().setAccessToken(accessToken);
            // The cache key ends with the channel number, e.g. channel 5 gives
            // "userInfo.accessToken@5", so each channel keeps its own token.
            MLSDK.getInstance().setCache("userInfo.accessToken@" + MLSDK.getInstance().getCurrChannel(), accessToken);
            return MelreDorToken.accepted(data.getString("userId"), accessToken, data.optInt("guestFlag"),
                    data.optInt("realNameFlag"), data.optBoolean("bindUserFlag"), reply);
        } catch (Exception e) {
            // A null reply makes the JSON parse throw; String.valueOf turns it into the text
            // "null" here.
            return MelreDorToken.failed(String.valueOf(reply));
        }
    }
}
