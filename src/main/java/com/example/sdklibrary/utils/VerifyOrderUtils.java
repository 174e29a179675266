/*
 * Keeps a persistent list of payment orders awaiting server confirmation, stored as one JSON array
 * in SharedPreferences under "verify_order", and polls the server for each one on a timer.
 * getOrderList deserializes the list, and addOrder, updateOrder and deleteOrder each read it,
 * change it and write the whole array back. start runs a CountDownTimer per order that sends a
 * check chosen by the order's pay type on each tick. Depending on the result code, the order is
 * deleted, left untouched, or passed to updateOrder, which spends one retry. All storage calls use
 * the context most recently passed to getInstance.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.PayMentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.WebServerApi2;
import app.callback.AsyncAccountApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerifyOrderUtils {
    private VerifyOrderUtils() {
    }

    private String TAG = "VerifyOrderUtils";

    private static volatile VerifyOrderUtils utils;
    /**
     * Overwritten by every getInstance call; every preference read and write in this class goes
     * through the most recent value.
     */
    private static Context mContext;

    public static VerifyOrderUtils getInstance(Context context) {
        mContext = context;
        if (null == utils) {
            synchronized (VerifyOrderUtils.class) {
                if (null == utils) {
                    utils = new VerifyOrderUtils();
                }
            }
        }
        return utils;
    }

    /*获取校验订单*/
    public List<LeLanPayParams> getOrderList() {
        //存储未校验订单
        String verify_order = (String) SharedPreferencesUtils.getParam(mContext, "verify_order", "");
        LeLanLog.d(TAG, "存储订单json" + verify_order);
        // Gson returns null for the empty default string, so a missing preference becomes a new
        // empty list; the result is freshly deserialized, so changing it alters storage only when
        // a caller saves it back.
        List<LeLanPayParams> orderList = new Gson().fromJson(verify_order, new TypeToken<List<LeLanPayParams>>() {
        }.getType());
        if (null != orderList && orderList.size() > 0) {
            LeLanLog.d(TAG, "需校验订单数量" + orderList.size());
        }
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        return orderList;
    }

    /*添加校验订单*/
    public void addOrder(LeLanPayParams order) {
        // Appends without checking for an existing entry with the same order ID, so adding the
        // same order twice stores two copies.
        List<LeLanPayParams> orderList = getOrderList();
        orderList.add(order);
        Gson gs = new Gson();
        String json = gs.toJson(orderList);
        LeLanLog.d(TAG, "添加校验订单" + json);
        SharedPreferencesUtils.setParam(mContext, "verify_order", json);
    }

    /*更新校验订单*/
    public void updateOrder(LeLanPayParams order) {
        // Removes the first entry with this order ID, then re-appends the passed order with its
        // retry count reduced by one if that count was above zero; at zero the order stays
        // removed. E.g. retryTime 2 is stored as 1 at the end of the list, and retryTime 0 drops
        // the order. When the stored list is empty nothing is written, so the order is not
        // re-added.
        List<LeLanPayParams> orderList = getOrderList();
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getOrderID().equals(order.getOrderID())) {
                    orderList.remove(i);
                    break;
                }
            }
            if (order.getRetryTime() > 0) {
                order.setRetryTime(order.getRetryTime() - 1);
                LeLanLog.d(TAG, "校验订单更新数量" + order.getRetryTime());
                orderList.add(order);
            }
            SharedPreferencesUtils.setParam(mContext, "verify_order", new Gson().toJson(orderList));

        }
    }

    /*删除校验订单*/
    public void deleteOrder(String orderId) {
        // Only the first matching entry is removed and saved; no match writes nothing, and any
        // exception is swallowed.
        try {
            List<LeLanPayParams> orderList = getOrderList();
            if (orderList.size() > 0) {
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getOrderID().equals(orderId)) {
                        LeLanLog.d(TAG, "校验订单删除成功");
                        orderList.remove(i);
                        Gson gs = new Gson();
                        String json = gs.toJson(orderList);
                        SharedPreferencesUtils.setParam(mContext, "verify_order", json);
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /*
     * 获取需要校验订单
     * */
    public LeLanPayParams getOrder(String orderId) {
        LeLanLog.d(TAG, "获取校验订单" + orderId);
        // A null or empty ID returns null at once; otherwise the result is the first entry with an
        // equal ID, or null if none matches.
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        LeLanPayParams order = null;
        List<LeLanPayParams> orderList = getOrderList();
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getOrderID().equals(orderId)) {
                    order = orderList.get(i);
                    break;
                }
            }
        }
        if (null != order) {
            LeLanLog.d(TAG, "获取需校验订单" + order.toString());
        }
        return order;
    }

    /*进行校验订单*/
    public void startVerify(Context context) {
        // Starts an independent timer for each stored order at the same time; orders added later
        // are not picked up until this is called again.
        List<LeLanPayParams> orderList = getOrderList();
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                LeLanPayParams payParams = orderList.get(i);
                start(context, payParams);
            }
        }
    }

    public void start(final Context context, final LeLanPayParams payParams) {
        // Defaults are 25 minutes in total with a tick every 5 minutes. CountDownTimer fires the
        // first tick right after start(), so the first check is immediate.
        long allFutureTime = 25 * 60 * 1000;
        long interval = 5 * 60 * 1000;
        //谷歌和MyCard 检查九十秒
        if ("google".equals(payParams.getPayType()) || "mycard".equals(payParams.getPayType())) {
            allFutureTime = 30 * 3 * 1000;
            interval = 30 * 1000;
        }
        new CountDownTimer(allFutureTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                //检查谷歌支付
                if (TextUtils.isEmpty(payParams.getPayType())) {
                    return;
                }
                if ("google".equals(payParams.getPayType())) {
                    // The request combines the stored order fields with the current login token
                    // and app version; LeLanConfig.login_token is read at tick time, not when the
                    // order was saved.
                    final Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("token", LeLanConfig.login_token);
                    hashmap.put("subject", payParams.getProductDesc());
                    hashmap.put("amount", String.valueOf(payParams.getPrice()));
                    hashmap.put("product_id", payParams.getProductId());
                    hashmap.put("account_id", payParams.getAccoutId());
                    hashmap.put("srv_id", payParams.getServerId());
                    hashmap.put("role_id", payParams.getRoleId());
                    hashmap.put("notify_url", payParams.getPayNotifyUrl());
                    hashmap.put("exdata", payParams.getExtension());
                    hashmap.put("bundle_ver", GeneralUtils.getAppVersionName(context));
                    hashmap.put("order_id", payParams.getOrderID());
                    hashmap.put("trade_no", payParams.getTradeNo());
                    hashmap.put("purchase_token", payParams.getPurchaseToken());
                    // Runs the network call off the main thread through LeLanAsyncTask;
                    // onPostExecute receives its result.
                    LeLanAsyncTask.<Void, Integer, Allbackinfo>newBuilder()
                            .setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
                                @Override
                                public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... arg0) {
                                    Allbackinfo obj = null;
                                    try {
                                        obj = WebServerApi2.verifyOrder(hashmap);
                                        return obj;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    return obj;
                                }
                            }).setPostExecute(new IPostExecute<Allbackinfo>() {
                        @Override
                        public void onPostExecute(Allbackinfo result) {
                            // Code 0 deletes the order; 1006 is the one non-zero code that neither
                            // deletes it nor spends a retry; any other code goes through
                            // updateOrder.
                            if (result.getCode() == 0) {
                                LeLanLog.d(TAG, "校验成功");
                                VerifyOrderUtils.getInstance(context).deleteOrder(payParams.getOrderID());
                            } else {
                                if (result.getCode() == 1006) {

                                } else {
                                    LeLanLog.d(TAG, "校验失败" + payParams.getOrderID() + ", " + result.getCode());
                                    VerifyOrderUtils.getInstance(context).updateOrder(payParams);
                                }
                            }
                        }
                    }).start();
                } else if ("mycard".equals(payParams.getPayType())) {
                    //检查mycard支付
                    JSONObject json = payParams.getJsonObject();
                    // Orders without the saved JSON object are skipped on every tick.
                    if (json == null)
                        return;
                    // Maps the saved JSON's camelCase keys onto the request's capitalized keys;
                    // optString yields an empty string for absent keys, so every field is still
                    // sent.
                    final Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("token", LeLanConfig.login_token);
                    hashmap.put("account_id", payParams.getAccoutId());
                    hashmap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
                    hashmap.put("ReturnCode", json.optString("returnCode"));
                    hashmap.put("ReturnMsg", json.optString("returnMsg"));
                    hashmap.put("PayResult", json.optString("payResult"));
                    hashmap.put("FacTradeSeq", json.optString("facTradeSeq"));
                    hashmap.put("PaymentType", json.optString("paymentType"));
                    hashmap.put("Amount", json.optString("amount"));
                    hashmap.put("Currency", json.optString("currency"));
                    hashmap.put("MyCardType", json.optString("myCardType"));
                    hashmap.put("PromoCode", json.optString("promoCode"));
                    hashmap.put("SerialId", json.optString("serialId"));
                    hashmap.put("cOSTPOINTSavePW", json.optString("cOSTPOINTSavePW"));
                    hashmap.put("ReAuthCode", json.optString("ReAuthCode"));
                    hashmap.put("MyCardTradeNo", json.optString("myCardTradeNO"));
                    hashmap.put("reGetAuth", json.optString("reGetAuth"));
                    hashmap.put("Billing", json.optString("bILLING")); //注意B大写
                    hashmap.put("AuthCode", payParams.getAuthcode());
                    // Same code handling as the first branch, but deletion goes through the SDK's
                    // context, which also replaces mContext; a transport error reaching
                    // allbackinfoerror leaves the order stored as it is.
                    AsyncAccountApi.getAllbackInfo(hashmap, new AllbackinfoListener() {
                        @Override
                        public void allbackinfosuccess(Allbackinfo allbackinfo) {
                            int code = allbackinfo.getCode();
                            switch (code) {
                                case 0:
                                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                                    break;
                                case 1006:
                                    break;
                                default:
                                    LeLanLog.d(TAG, "校验失败" + payParams.getOrderID() + ", " + allbackinfo.getCode());
                                    VerifyOrderUtils.getInstance(context).updateOrder(payParams);
                                    break;
                            }
                        }

                        @Override
                        public void allbackinfoerror() {

                        }
                    });
                } else if ("mol".equals(payParams.getPayType())) {
                    //检查MOL支付
                    MolPayUtils.getInstance().checkOrder(payParams);
                } else if ("paypal".endsWith(payParams.getPayType())) {
                    //检查PayPal支付
                    PayMentUtils.getInstance().checkOrder(payParams);
                }

            }


            @Override
            public void onFinish() {
            }
        }.start();
    }

}
