/*
 * Background task that posts an event's parameters to the SDK server's /v2/Log endpoint. It adds
 * an X-App-Sign header computed from the parameters, the base headers and the app key.
 */
package com.melredor.sdk.solnomex;

import android.content.Context;
import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

/** Sends an attribution event (logPay, logRegister) to the SDK server: POST {ML_URL}/v2/Log, signed. */
final class LogTask extends AsyncTask<String, Integer, String> {
    private final Context context;
    private final Map params;

    LogTask(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The header map is built fresh for each request, so adding the sign header does not carry
        // over to other requests.
        Map headers = MLHttpUtils.getHeaderParams();
        // The sign is computed over params and headers before X-App-Sign is added, so the
        // signature never covers itself.
        headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
        String reply = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/v2/Log", params, headers);
        // Written only while LogUtil.isDebug is on; "eventName" is read from the parameters for
        // the log line.
        LogUtil.d("log " + params.get("eventName") + ": " + reply);
        return reply;
    }
}
