/*
 * Runs a MOL payment for a purchase in three asynchronous steps. pay adjusts the product name and
 * creates a server-side order tagged "mol". The order callback then asks the server for a payment
 * URL, and a usable URL opens MolPayActivity while the order is handed to VerifyOrderUtils for
 * follow-up checks. checkOrder queries an order's payment state and either deletes it from
 * VerifyOrderUtils or updates it there. One lazily created instance keeps the listener from the
 * latest pay call, and every request reads login data from LeLanSDK or LeLanConfig, so that data
 * must be present before paying.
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
import app.callback.AsyncAccountApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class MolPayUtils {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static MolPayUtils molPayUtils;
    private static final String TAG = "MolPayUtils";

    private ILeLanSDKListener iLeLanSDKListener;

    private MolPayUtils() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static MolPayUtils getInstance() {
        if (molPayUtils == null) {
            synchronized (MolPayUtils.class) {
                if (molPayUtils == null) {
                    molPayUtils = new MolPayUtils();
                }
            }
        }
        return molPayUtils;
    }

    public Stack<Activity> mActivityStack = new Stack<Activity>();

    /**
     * Keeps the listener, then makes sure the product name has at least five characters before the
     * order is created. A null name counts as empty, and a shorter name gets the app name and a
     * dash in front. For example, "Gem" in an app named "Hero" becomes "Hero-Gem", which is
     * written back to payParams. A name of five or more characters is left as it is.
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        this.iLeLanSDKListener = iLeLanSDKListener;
        String productName = payParams.getProductName();
        if (productName == null) {
            productName = "";
        }
        if (productName.length() < 5) {
            productName = SystemUtil.getAppName(LeLanSDK.getInstance().getContext()) + "-" + productName;
            payParams.setProductName(productName);
        }
        createOrderId(activity, payParams, iLeLanSDKListener);
    }


    /**
     * Builds the order request from the pay parameters and the logged-in account, and sends it
     * through WebServerApi2 on a background task. The result is handled in the post-execute
     * callback. The method calls itself again after a token refresh, so each retry builds a new
     * map with the current token.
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
        // A channel id from the common parameters wins; LeLanConfig.channel_id is used only when
        // that value is null or empty.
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
                            // An encoding failure is only printed, so null is what reaches
                            // onPostExecute.
                            orderBean = WebServerApi2.createOrder(hashmap, "mol", payParams.getReduce());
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
                        // On code 0, the account id and the new order id are stored on payParams,
                        // because getMolUrl reads both from there; nothing further happens when
                        // activity is null.
                        if (code == 0) {
                            if (activity != null) {
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(createOrderBean.getData().getOrder_id());
                                getMolUrl(activity, payParams);
                            }
                        } else if (code == 1003) {
                            Map<String, String> params = new HashMap<>();
                            params.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            // Code 1003 refreshes the token and, on success, repeats the whole
                            // order creation with the same params. On failure, the dialog is
                            // closed and the failure code and message are shown.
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
                            // A 1006 result closes the dialog and passes the activity to
                            // LeLanSDK.onSwitch instead of retrying.
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                            LeLanSDK.getInstance().onSwitch(activity);
                        } else {
                            // Any other code shows the raw code and message, for example
                            // "code=500,msg=error".
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            ToastUtil.showInfo(activity, "code=" + code + "," + "msg=" + msg);
                        }
                    }
                })
                .start();
    }


    /**
     * Requests a MOL payment URL for the order created above. It uses LeLanConfig.login_token
     * rather than the login data that order creation used, and it sends the price as it is, not as
     * a string.
     */
    private void getMolUrl(Activity activity, LeLanPayParams payParams) {

        Map map = new HashMap();
        map.put("token", LeLanConfig.login_token);
        // The sandbox flag is sent as its string form through concatenation.
        map.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        map.put("order_id", payParams.getOrderID());
        map.put("subject", payParams.getProductName());
        map.put("amount", payParams.getPrice());//金额
        map.put("account_id", payParams.getAccoutId());
        map.put("currency_type", payParams.getCurrency());

        AsyncAccountApi.submitMolPayment(map, new MolBackInfo() {

            @Override
            public void molBackInfoSuccess(MolPayBean molPayBean) {
                try {
                    if (0 == molPayBean.getCode()) {
                        if (molPayBean.getData() != null) {
                            // Only a non-empty URL opens the payment page; code 0 with missing
                            // data or a blank URL just closes the dialog.
                            if (!TextUtils.isEmpty(molPayBean.getData().getPaymentUrl())) {
                                payParams.setPayType("mol");
                                // Marks the order as type "mol" with a retry count of 5 before
                                // VerifyOrderUtils stores it and starts checking it.
                                payParams.setRetryTime(5);
                                Intent intent = new Intent(activity, MolPayActivity.class);
                                intent.putExtra("web_pay_url", molPayBean.getData().getPaymentUrl());
                                activity.startActivity(intent);
                                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).addOrder(payParams);
                                VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).start(LeLanSDK.getInstance().getContext(), payParams);
                            }
                        }
                    } else if (8070 == molPayBean.getCode()) {
                        // Code 8070 and every other non-zero code are handled the same way: the
                        // message is shown only when it is non-empty.
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(molPayBean.getMessage())) {
                            ToastUtil.showInfo(activity, molPayBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
                // Placed after the try/catch so the progress dialog closes whichever branch ran,
                // even if an exception was swallowed.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * Asks the server for the payment state of one order by its id. Code 0 removes the order from
     * VerifyOrderUtils and sends message 16 with the params through GeneralUtils. Code 1006
     * changes nothing, and any other code writes the params back with updateOrder. A transport
     * error is ignored, so the stored order stays as it was.
     */
    public void checkOrder(final LeLanPayParams payParams) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", payParams.getOrderID());
        map.put("token", LeLanConfig.login_token);
        AsyncAccountApi.queryAllbackInfo(map, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                if (allbackinfo.getCode() == 0) {//如果 订单支付成功
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).deleteOrder(payParams.getOrderID());
                    GeneralUtils.sendMessageToCallback(16, payParams);

                } else if(allbackinfo.getCode() == 1006){//token 非法

                }else {
                    VerifyOrderUtils.getInstance(LeLanSDK.getInstance().getContext()).updateOrder(payParams);
                }

            }

            @Override
            public void allbackinfoerror() {

            }
        });

    }

}
