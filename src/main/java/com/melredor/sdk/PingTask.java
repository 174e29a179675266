/*
 * Background ping that reports the current role to the main URL's gd host at /gameEvent/Ping. It
 * sends the access token, role and server fields and the cached age, signed with the header params
 * and app key. The response, or "" when there is no role data or the call fails, goes to
 * sdk.http_Ping.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class PingTask extends AsyncTask<String, Integer, String> {
    PingTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    protected final String doInBackground(String... params) {
        String rs = "";
        try {
            // Until userExtraData is set, no request is sent and "" is returned.
            if (sdk.userExtraData != null) {
                String r = MLSDK.getInstance().getMainURL().replace("://", "://gd");
                Map map = new HashMap();
                map.put("accessToken", sdk.accessToken);
                map.put("roleId", sdk.userExtraData.getMapUserExtraData().get("roleId"));
                String cache = sdk.getCache("age");
                // An empty age cache is sent as -1.
                String tage = cache.equals("") ? "-1" : cache;
                map.put("age", tage);
                map.put("roleName", sdk.userExtraData.getMapUserExtraData().get("roleName"));
                map.put("serverId", sdk.userExtraData.getMapUserExtraData().get("serverId"));
                map.put("serverName", sdk.userExtraData.getMapUserExtraData().get("serverName"));

                Map map2 = MLHttpUtils.getHeaderParams();
                map2.put("X-App-Sign", MLHttpUtils.Sign(map, map2, MLSDK.getInstance().getAppKey()));
                rs = MLHttpUtils.sendPost(r + "/gameEvent/Ping", map, map2);
                if (rs == null)
                    rs = "";
                else LogUtil.d(" The auth result is " + rs);
            }
        } catch (Exception e) {
            // Any exception, including a missing main URL, also yields "".
            rs = "";
        }
        return rs;
    }

    @Override
    protected final void onPostExecute(String s) {
        sdk.http_Ping(s);
    }
}
