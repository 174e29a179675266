/*
 * Background task that posts one game event. It takes the first MLUserExtraData's map and adds the
 * access token. It signs the map together with the header parameters and app key, then sends it to
 * the main URL's gd host under /gameEvent/<eventName>. Every failure is swallowed and yields the
 * empty string.
 */
package com.melredor.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

final class EventReportTask extends AsyncTask<MLUserExtraData, Integer, String> {
    EventReportTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    protected final String doInBackground(MLUserExtraData... datas) {
        String rs = "";
        try {
            String url = MLSDK.getInstance().getMainURL();
            if (url == null || url.equals("")) {
                Log.e(MLSDK.TAG, "url is null");
                rs = "";
            } else {
                url = url.replace("://", "://gd");
                if (datas[0].getMapUserExtraData() != null) {
                    if (datas[0].getMapUserExtraData().size() > 0) {
                        try {
                            // This is the caller's own map, so accessToken is added to it in
                            // place.
                            Map map2 = datas[0].getMapUserExtraData();
                            LogUtil.d("提交数据ing...." + map2.get("roleId"));
                            String eventName = (String) map2.get("eventName");
                            map2.put("accessToken", MLSDK.getInstance().getAccessToken());
                            Map map = MLHttpUtils.getHeaderParams();
                            // The sign is computed after accessToken is added and is stored in the
                            // same header map it was computed with.
                            map.put("X-App-Sign", MLHttpUtils.Sign(map2, map, MLSDK.getInstance().getAppKey()));
                            rs = MLHttpUtils.sendPost(url + "/gameEvent/" + eventName, map2, map);
                        } catch (Exception e) {
                            LogUtil.d("Exception:" + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return rs;
    }
}
