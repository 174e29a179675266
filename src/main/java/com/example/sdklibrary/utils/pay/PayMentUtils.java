/*
 * Runs a web checkout for an in-game purchase. pay fills in a short product name, then
 * createOrderId sends the order fields from a background task. On success, getPaypalUrl asks for a
 * payment URL, opens MolPayActivity with it and gives the order to VerifyOrderUtils to track.
 * checkOrder asks the server for the order's status, then either deletes the order and sends
 * callback message 16, or updates it. The class is a lazily created singleton, and login data from
 * LeLanSDK must exist before pay is called, because createOrderId reads its token and account id
 * directly.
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
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.network.WebServerApi2;
import app.callback.MolBackCallback;
import app.callback.MolPayTask;
import app.callback.AsyncAccountApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 支付
 */
public class PayMentUtils {

    private static final String TAG = "PayMentUtils";
    /**
     * Holds the one shared instance; it is null until the first getInstance call creates it.
     */
    private static PayMentUtils payMentUtils = null;
    private ILeLanSDKListener iLeLanSDKListener;

    private PayMentUtils() {
    }

    /**
     * Checks once without the lock for the usual case and again inside the lock, so two threads
     * racing on the first call still create only one object.
     */
    public static PayMentUtils getInstance() {
        if (payMentUtils == null) {
            synchronized (PayMentUtils.class) {
                if (payMentUtils == null) {
                    payMentUtils = new PayMentUtils();
                }
            }
        }
        return payMentUtils;
    }

    /**
     * A name shorter than five characters, or a null name (treated as empty), gets the app name
     * and a dash put in front: "Gems" in an app called MyGame becomes "MyGame-Gems". The new name
     * is written back to payParams so the order request sends it as subject.
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        String prodcutName = payParams.getProductName();
        if (prodcutName == null) {
            prodcutName = "";
        }
        if (prodcutName.length() < 5) {
            prodcutName = SystemUtil.getAppName(LeLanSDK.getInstance().getContext()) + "-" + prodcutName;
            payParams.setProductName(prodcutName);
        }
        createOrderId(activity, payParams, iLeLanSDKListener);
    }

    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {

        // Request body for order creation; channel_id falls back to LeLanConfig.channel_id when
        // the common parameter is empty, and ad_channel_id is always "0".
        final Map<String, String> hashmap = new HashMap<>();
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
        hashmap.put("channel_id", TextUtils.isEmpty(channel_id) ? LeLanConfig.channel_id + "" : channel_id);
        hashmap.put("currency_type", payParams.getCurrency());

        // The network call runs in doInBackground and its result goes to onPostExecute; an
        // encoding exception is only printed, and a null result is passed on.
        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
            @Override
            public CreateOrderBean doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                CreateOrderBean createOrderBean = null;
                try {
                    createOrderBean = WebServerApi2.createOrder(hashmap, "paypal", payParams.getReduce());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return createOrderBean;
            }
        }).
                setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean result) {
                        // Branches on the server code. 0 moves on to the payment URL step. 1003
                        // refreshes the token and repeats the whole order request. 1006 dismisses
                        // the progress dialog and calls LeLanSDK onSwitch. Any other code shows
                        // the code and message in a toast.
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            // With no activity, no order id is stored and no payment page opens,
                            // so the flow ends here.
                            if (activity != null) {
                                // The account and order id are stored on payParams because
                                // getPaypalUrl and later checkOrder read the order id from it.
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(result.getData().getOrder_id());
                                getPaypalUrl(activity, payParams);
                            }
                        } else if (code == 1003) {
                            final Map<String, String> map = new HashMap<>();
                            map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String authToken) {
                                    // Repeats createOrderId with the same payParams; this rebuilds
                                    // the request map, so the token is read from LeLanSDK login
                                    // data again.
                                    createOrderId(activity, payParams, iLeLanSDKListener);
                                }

                                @Override
                                public void onRefreshFailure(int errorCode, String errorMsg) {
                                    // A failed refresh ends the flow: the dialog is dismissed and
                                    // the refresh error code and message are shown.
                                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                                    ToastUtil.showInfo(activity, "code=" + errorCode + ",msg=" + errorMsg);
                                }
                            });
                            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        } else if (code == 1006) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            LeLanSDK.getInstance().onSwitch(activity);
                        } else {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + ",msg=" + message);
                        }
                    }
                }).start();
    }

    public Stack<Activity> mActivityStack = new Stack<>();


    /**
     * Asks for the payment page for an order that already has an id. This request takes its token
     * from LeLanConfig.login_token, not from the login data used by createOrderId. It passes the
     * price as it is, not as a string, which is why the map is untyped.
     */
    private void getPaypalUrl(final Activity activity, final LeLanPayParams payParams) {
        Map hashMap = new HashMap<>();
        hashMap.put("token", LeLanConfig.login_token);
        hashMap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        hashMap.put("order_id", payParams.getOrderID());
        hashMap.put("amount", payParams.getPrice());
        hashMap.put("currency_type", payParams.getCurrency());

        MolBackInfo MolBackInfo = new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean paypalBean) {
                try {
                    // Only code 0 with a non-empty paymentUrl opens the page; code 0 without a URL
                    // does nothing beyond closing the dialog below.
                    if (paypalBean.getCode() == 0) {
                        if (paypalBean.getData() != null && !TextUtils.isEmpty(paypalBean.getData().getPaymentUrl())) {
                            payParams.setPayType("paypal");
                            // The pay type "paypal" and a retry count of 5 are set before addOrder
                            // below, so the tracked order carries them.
                            payParams.setRetryTime(5);
                            Intent intent = new Intent(activity, MolPayActivity.class);
                            intent.putExtra("web_pay_url", paypalBean.getData().getPaymentUrl());
                            // Sends MolPayActivity both the page URL and a payType extra.
                            intent.putExtra("payType", "paypal");
                            activity.startActivity(intent);
                            // The order is added and tracking starts only after the payment
                            // activity is launched; if launching throws, both are skipped because
                            // control jumps to the catch.
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(payParams);
                            VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), payParams);
                        }
                    } else if (paypalBean.getCode() == 8070) {
                        String msg;
                        if (!TextUtils.isEmpty(paypalBean.getMessage())) {
                            msg = paypalBean.getMessage();
                            ToastUtil.showInfo(activity, msg);
                        }
                    } else {
                        String msg;
                        if (!TextUtils.isEmpty(paypalBean.getMessage())) {
                            msg = paypalBean.getMessage();
                            ToastUtil.showInfo(activity, msg);
                        }
                    }
                } catch (Exception e) {
                }
                // Placed after the try block, so it runs whether the body finished or an Exception
                // was caught, and the dialog from earlier steps is closed either way.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        };
        int isShowProgressDialog = AsyncAccountApi.LOGIN_TYPE_DEFAULT;

        // 提交paypal支付接口
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new MolPayTask(hashMap))
                .setPostExecute(new MolBackCallback(MolBackInfo))
                .start();
    }

    /**
     * Needs an order id already set on payParams by createOrderId. Code 0 deletes the tracked
     * order and sends message 16, 1006 does nothing, and any other code passes payParams to
     * updateOrder. allbackinfoerror does nothing, so a failed request leaves the tracked order as
     * it was.
     */
    public void checkOrder(final LeLanPayParams payParams) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", payParams.getOrderID());
        hashMap.put("token", LeLanConfig.login_token);
        AsyncAccountApi.queryAllbackInfo(hashMap, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo result) {
                //异步回调，成功
                if (result.getCode() == 0) {
                    //支付成功
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    // Sends message 16 through GeneralUtils with the paid order, after removing
                    // that order from VerifyOrderUtils.
                    GeneralUtils.sendMessageToCallback(16, payParams);
                } else if (result.getCode() == 1006) {
                    // token不可用,需要重新登录
                } else {
                    //支付验证失败
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
                }
            }

            @Override
            public void allbackinfoerror() {
            }
        });
    }
}
