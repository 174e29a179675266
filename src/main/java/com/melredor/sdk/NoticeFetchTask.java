/*
 * Fetches the game notice with a GET to <host>/GetGameNotice/<channel> and hands the body, or ""
 * on null or error, to sdk.http_Notice on the UI thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class NoticeFetchTask extends AsyncTask<String, Integer, String> {
    NoticeFetchTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    protected final String doInBackground(String... params) {
        MLSDKParams sdkParams = sdk.getSDKParams();
        // ML_NOTICE_URL from the SDK params overrides the built-in host; missing params or a
        // missing key fall back to the default.
        String host = sdkParams != null && sdkParams.contains("ML_NOTICE_URL") ? sdkParams.getString("ML_NOTICE_URL")
                : "https://www.notice-host.example";
        String url = host + "/GetGameNotice/" + sdk.getCurrChannel();
        String rs = "";
        try {
            Map map = new HashMap();
            rs = MLHttpUtils.httpGet(url, map);
            if (rs == null)
                rs = "";
        } catch (Exception e) {
        }
        return rs;
    }

    @Override
    protected final void onPostExecute(String s) {
        sdk.http_Notice(s);
    }
}
