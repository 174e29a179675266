/*
 * Background init request that builds a body with the channel ID and a header map of device,
 * package and network details. It signs both with the app key and posts them to <mainURL>/v2/Init.
 * The response string, or null after any exception, is passed to sdk.postInit on the UI thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class InitTask extends AsyncTask<Void, Void, String> {
    InitTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    protected final String doInBackground(Void... voids) {
        String rs = null;
        try {
            String url = MLSDK.getInstance().getMainURL();
            // An empty main URL gives "" to postInit; a null URL throws here and gives null.
            if (url.equals("")) {
                Log.e("SDK : ", "url is null");
                rs = "";
            } else {
                LogUtil.d("ime:" + sdk.deviceId);

                Map map = new HashMap();
                map.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));

                Map map2 = new HashMap();
                String str = Integer.toString(MLSDK.getInstance().getCurrChannel());
                // Takes the channel ID's last two decimal digits, e.g. channel 1033 gives 33; a
                // one-digit ID makes substring throw, and the request ends with null.
                int prefix = Integer.valueOf(str.substring(str.length() - 2, str.length())).intValue();
                // Unless those digits are 33 or the channel is overseas, the OAID header is sent;
                // otherwise the advertising ID header is sent.
                if(prefix != 33 && !MLSDK.getInstance().isOverseasChannel()){
                    map2.put("X-App-OAID",sdk.getOAID());
                }else {
                    map2.put("X-App-AdvId",sdk.getAdVertisingID(sdk.activity));
                }
                map2.put("X-App-AndroidId",MLSDKTools.getAndroidID(sdk.activity));
                map2.put("X-App-MAC",MLSDKTools.getMac());
                map2.put("X-App-DeviceId", sdk.getImei(sdk.activity));
                map2.put("X-App-DeviceModel", Build.MODEL);
                Log.d(MLSDK.TAG, "BID:" + sdk.getCurrChannelBid());
                map2.put("X-App-PackId", MLSDK.getInstance().getCurrChannelBid());
                map2.put("X-App-OS", "Android");
                map2.put("X-App-Vists", sdk.getVists() + "");
                map2.put("X-App-OSVersion", Build.VERSION.RELEASE);
                map2.put("X-App-NetType", MLSDKTools.GetNetworkType(sdk.activity));
                map2.put("X-App-IMEI", sdk.getImei(sdk.activity));
                map2.put("X-App-BId", MLSDKTools.getPackageName(sdk.activity));
                // timeBase records the local time while the request is built, just before
                // X-App-Time is read.
                sdk.timeBase = System.currentTimeMillis();
                map2.put("X-App-Time", Long.toString(System.currentTimeMillis()));
                // The sign is added last, so it is computed with the complete header map.
                map2.put("X-App-Sign", MLHttpUtils.Sign(map, map2, MLSDK.getInstance().getAppKey()));

                rs = MLHttpUtils.sendPost(url + "/v2/Init", map, map2);
                Log.d(MLSDK.TAG, rs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rs = null;
        }
        return rs;
    }

    @Override
    protected final void onPostExecute(String s) {
        sdk.postInit(s);
    }
}
