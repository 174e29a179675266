/*
 * Creates a purchase order on the SDK server and starts payment. toGetOrder builds the form, signs
 * and posts it on a worker thread, then passes the reply to onOrder on the main thread. onOrder
 * stores the order id, opens the pay page, reports the order and asks the channel plugin to check
 * it, and reports code 11 on any failure.
 */
package com.melredor;

import android.app.Activity;
import android.content.Intent;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.solnomex.ManweiSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's pay facade: makes the order with the SDK server (POST {ML_URL}/payment/pay/order, signed),
 * opens its pay page and hands the order to the channel plugin's order check.
 */
public class MelreDorPay {
    public static final int PAY_ORDERED = 0;
    public static final int PAY_FAILED = 11;
    private static MelreDorPay instance;

    public static MelreDorPay getInstance() {
        if (instance == null) {
            instance = new MelreDorPay();
        }
        return instance;
    }

    public void init() {
    }

    public void toGetOrder(final Activity activity, final MLPayParams params, Map extra) {
        final Map<String, String> fields = new HashMap<>();
        // Extra entries go in first, so the fixed fields below overwrite any extra key with the
        // same name; for example, an extra amount is replaced by the price.
        if (extra != null) {
            for (Object key : extra.keySet()) {
                fields.put(String.valueOf(key), String.valueOf(extra.get(key)));
            }
        }
        fields.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        fields.put("accessToken", MLSDK.getInstance().getAccessToken());
        fields.put("productId", params.getProductId());
        fields.put("productName", params.getProductName());
        fields.put("amount", Integer.toString(params.getPrice()));
        fields.put("roleId", params.getRoleId());
        fields.put("serverId", params.getServerId());
        fields.put("extension", params.getExtension());
        new Thread() {
            public void run() {
                Map headers = MLHttpUtils.getHeaderParams();
                // The signature covers the finished form and the base headers, so it is computed
                // after every field is set and before the sign header itself is added.
                headers.put("X-App-Sign", MLHttpUtils.Sign(fields, headers, MLSDK.getInstance().getAppKey()));
                final String reply = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/payment/pay/order", fields, headers);
                // onOrder starts an activity and calls the game's callbacks, so it is posted to
                // the main thread.
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    public void run() {
                        onOrder(activity, params, reply);
                    }
                });
            }
        }.start();
    }

    final void onOrder(Activity activity, MLPayParams params, String reply) {
        LogUtil.d("order:" + reply);
        try {
            JSONObject o = new JSONObject(reply);
            // A result other than 200 fails with the server's msg, while a reply that is not JSON
            // or has no result key throws and is caught below.
            if (o.getInt("result") != 200) {
                MLSDK.getInstance().onPayResult(new MLPayResult(PAY_FAILED, null, o.optString("msg")));
                return;
            }
            JSONObject data = o.getJSONObject("data");
            params.setOrderID(data.getString("orderId"));
            Intent page = new Intent(activity, NetMessageActivity.class);
            page.putExtra("url", data.getString("payUrl"));
            page.putExtra("title", "支付");
            activity.startActivity(page);
            // Sent after the pay page starts; it reports that an order exists, not that payment
            // finished.
            MLSDK.getInstance().onPayResult(new MLPayResult(PAY_ORDERED, params.getOrderID(), "order created"));
            ManweiSDK.getInstance().checkOrder(params);
        } catch (Exception e) {
            MLSDK.getInstance().onPayResult(new MLPayResult(PAY_FAILED, null, String.valueOf(reply)));
        }
    }
}
