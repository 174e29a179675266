/*
 * Runs a MyCard payment: pay creates a server-side order tagged "mycard", and the order callback
 * fetches an auth code, which launches the MyCard SDK with request code 10010. The host activity's
 * onActivityResult has to be passed to this class. That result is parsed as JSON, attached to the
 * saved params, registered with VerifyOrderUtils and reported to the server by returnPayToServer.
 * The steps share state through the instance's authCode and mPayParams fields, which getAuthCode
 * sets, so a result is always matched with the most recent successful auth code. Login data must
 * be present before pay.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.MyCardAuthCodeBean;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.MyCardAuthCodeListener;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.network.WebServerApi2;
import app.callback.AsyncAccountApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import mycard.MyCardApp;

public class MyCardPayUtils {

    private static MyCardPayUtils myCardPayUtils;
    private static final String TAG = "MyCardPayUtils";

    private ILeLanSDKListener iLeLanSDKListener;
    /**
     * Set by getAuthCode and sent back as AuthCode in returnPayToServer, so it must belong to the
     * same order as mPayParams.
     */
    private String authCode = "";
    /**
     * Passed to MyCardApp.startPay and compared in onActivityResult to pick out the MyCard result.
     */
    private static final int MYCARD_REQUEST_CODE = 10010;

    /**
     * Set only when an auth code arrives with code 0. onActivityResult and returnPayToServer read
     * it, so they rely on that step having run first.
     */
    private LeLanPayParams mPayParams;

    private MyCardPayUtils() {
    }

    /**
     * Double-checked creation, locking on ActivityUtil.class; the inner null test keeps racing
     * threads from building two instances.
     */
    public static MyCardPayUtils getInstance() {
        if (myCardPayUtils == null) {
            synchronized (ActivityUtil.class) {
                if (myCardPayUtils == null) {
                    myCardPayUtils = new MyCardPayUtils();
                }
            }
        }
        return myCardPayUtils;
    }

    public Stack<Activity> mActivityStack = new Stack<>();

    /**
     * Unlike the MOL flow, the product name is sent unchanged.
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        createOrderId(activity, payParams, iLeLanSDKListener);
    }

    /**
     * Sends the same order fields as the MOL flow, but tagged "mycard". Code 1003 refreshes the
     * token and calls this method again with the same params, so the map is rebuilt with the new
     * token.
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {
        final Map hashmap = new HashMap();
        hashmap.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        hashmap.put("subject", payParams.getProductName());
        hashmap.put("amount", String.valueOf(payParams.getPrice()));
        hashmap.put("product_id", payParams.getProductId());
        hashmap.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        hashmap.put("srv_id", payParams.getServerId());
        hashmap.put("srv_name", payParams.getServerName());
        hashmap.put("role_id", payParams.getRoleId());
        hashmap.put("role_name", payParams.getRoleName());
        hashmap.put("role_level", String.valueOf(payParams.getRoleLevel()));
        hashmap.put("role_vip_level", String.valueOf(payParams.getVip()));
        hashmap.put("notify_url", payParams.getPayNotifyUrl());
        hashmap.put("exdata", payParams.getExtension());
        hashmap.put("ad_channel_id", "0");
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        String channel_id = commonParameter.getChannel_id();
        if (!TextUtils.isEmpty(channel_id)) {
            hashmap.put("channel_id", channel_id);
        } else {
            hashmap.put("channel_id", "" + LeLanConfig.channel_id);
        }
        hashmap.put("currency_type", payParams.getCurrency());

        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
                    @Override
                    public CreateOrderBean doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                        CreateOrderBean orderBean = null;
                        try {
                            orderBean = WebServerApi2.createOrder(hashmap, "mycard", payParams.getReduce());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return orderBean;
                    }
                })
                .setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean createOrderBean) {
                        int code = createOrderBean.getCode();
                        String msg = createOrderBean.getMessage();
                        if (code == 0) {
                            LeLanLog.e("创建订单成功");
                            // On code 0, the account and order ids are stored on payParams before
                            // getAuthCode reads them; a null activity stops the flow here.
                            if (activity != null) {
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(createOrderBean.getData().getOrder_id());
                                getAuthCode(payParams);
                            }
                        } else if (code == 1003) {
                            Map<String, String> params = new HashMap<>();
                            params.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String token) {
                                    createOrderId(activity, payParams, iLeLanSDKListener);
                                }

                                @Override
                                public void onRefreshFailure(int code, String msg) {
                                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                                    ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                                }
                            });
                            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        } else if (code == 1006) {
                            // Code 1006 closes the dialog and sends the user through
                            // LeLanSDK.onSwitch; other codes only show the code and message.
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            LeLanSDK.getInstance().onSwitch(activity);
                        } else {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                        }
                    }
                })
                .start();
    }

    /**
     * Acts only on this class's request code with a non-null intent. The MyCard result string
     * stored under MyCardApp.RESULT is parsed as JSON; if parsing fails, the error is printed and
     * nothing is registered or reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MYCARD_REQUEST_CODE && data != null) {
            try {
                JSONObject js = new JSONObject(data.getStringExtra(MyCardApp.RESULT));
                mPayParams.setJsonObject(js);
                // The order is added to VerifyOrderUtils before the server report, so it is
                // already tracked if the report fails or returns an error.
                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(mPayParams);
                returnPayToServer(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the MyCard result to the server. Each result key is copied into the server's field
     * name, and optString turns a missing key into "". Amount and Currency come from the saved
     * params, and AuthCode comes from the field. The method calls itself again with the same JSON
     * after a token refresh.
     */
    public void returnPayToServer(final JSONObject js) {
        Map map = new HashMap();
        map.put("token", LeLanConfig.login_token);
        map.put("account_id", mPayParams.getAccoutId());
        map.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        map.put("ReturnCode", js.optString("returnCode"));
        map.put("ReturnMsg", js.optString("returnMsg"));
        map.put("PayResult", js.optString("payResult"));
        map.put("FacTradeSeq", js.optString("facTradeSeq"));
        map.put("PaymentType", js.optString("paymentType"));
        map.put("Amount", mPayParams.getPrice());
        map.put("Currency", mPayParams.getCurrency());
        map.put("MyCardType", js.optString("myCardType"));
        map.put("PromoCode", js.optString("promoCode"));
        map.put("SerialId", js.optString("serialId"));
        map.put("cOSTPOINTSavePW", js.optString("cOSTPOINTSavePW"));
        map.put("ReAuthCode", js.optString("ReAuthCode"));
        map.put("MyCardTradeNo", js.optString("myCardTradeNO"));
        map.put("reGetAuth", js.optString("reGetAuth"));
        map.put("Billing", js.optString("bILLING"));
        map.put("AuthCode", authCode);
        AsyncAccountApi.getAllbackInfo(map, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                int code = allbackinfo.getCode();
                if (code == 0) {// 订单支付成功
                    // A paid order no longer needs tracking, so it is removed by its order id.
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(mPayParams.getOrderID());
                } else if (code == 1003) {
                    // Code 1003 refreshes the token and resends the same result; if the refresh
                    // fails, nothing further happens.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String token) {
                            returnPayToServer(js);
                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {
                        }
                    });
                } else {
                    // Any other code shows the server message and restarts verification for the
                    // copy that VerifyOrderUtils holds, if it still has one.
                    ToastUtil.showInfo(LeLanSDK.getInstance().getContext(), allbackinfo.getMessage());
                    LeLanPayParams tempPayParams = VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).getOrder(mPayParams.getOrderID());
                    if (tempPayParams != null) {
                        VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), tempPayParams);
                    }
                }
            }

            @Override
            public void allbackinfoerror() {

            }
        });
    }

    /**
     * Fetches the MyCard auth code for the created order. The progress dialog is closed on
     * success, on a non-zero code and on failure alike.
     */
    private void getAuthCode(final LeLanPayParams payParams) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LeLanConfig.login_token);
        map.put("account_id", payParams.getAccoutId());
        map.put("order_id", payParams.getOrderID());
        map.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        AsyncAccountApi.getMyCardAuthCode(map, new MyCardAuthCodeListener() {
            @Override
            public void getAuthCodeSuccess(MyCardAuthCodeBean myCardAuthCodeBean) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                if (myCardAuthCodeBean.getCode() == 0) {
                    authCode = myCardAuthCodeBean.getData().getAuthCode();
                    payParams.setAuthcode(authCode);
                    payParams.setPayType("mycard");
                    // Marks the order as "mycard" with a retry count of 3, compared with 5 in the
                    // MOL flow.
                    payParams.setRetryTime(3);
                    // Saved before the SDK starts, so the params are ready when onActivityResult
                    // returns.
                    mPayParams = payParams;
                    // Starts MyCard from the SDK context rather than the activity; the result
                    // still has to reach onActivityResult with request code 10010.
                    MyCardApp.startPay(LeLanSDK.getInstance().getContext(), authCode, MYCARD_REQUEST_CODE);
                } else {
                    ToastUtil.showInfo(LeLanSDK.getInstance().getContext(), myCardAuthCodeBean.getMessage());
                }
            }

            @Override
            public void getAuthCodeFail() {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }


}
