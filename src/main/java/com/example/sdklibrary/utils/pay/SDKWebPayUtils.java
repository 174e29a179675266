/*
 * Opens payment in two ways. pay builds a query string from the language, the token, fixed area
 * and game ids, the project id and the server and role data. It then opens the recharge page with
 * an ACTION_VIEW intent, using the test URL when LeLanCode.SERVER_TYPE is 2002. createOrderId,
 * getMolUrl and checkOrder form an order path like the "paypal" one but with the "mol" pay type:
 * create the order on a background task, request a payment URL through
 * AsyncAccountApi.submitMolPayment, open MolPayActivity, then register the order with
 * VerifyOrderUtils. The instance is a lazily created singleton.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.config.LeLanCode;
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
import app.network.ApiEndpoints;
import app.callback.AsyncAccountApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class SDKWebPayUtils {

    private static final String TAG = "SDKWebPayUtils";
    private static SDKWebPayUtils webPayUtils = null;
    private ILeLanSDKListener iLeLanSDKListener;

    private SDKWebPayUtils() {
    }

    /**
     * Same double-checked creation as PayMentUtils.getInstance, locking on this class, so only one
     * instance is ever built.
     */
    public static SDKWebPayUtils getInstance() {
        if (webPayUtils == null) {
            synchronized (SDKWebPayUtils.class) {
                if (webPayUtils == null) {
                    webPayUtils = new SDKWebPayUtils();
                }
            }
        }
        return webPayUtils;
    }

    /**
     * Joins entries as key=value pairs with & between them and none after the last. For example,
     * lang=en and token=null give "lang=en&token=". The pair order follows the HashMap and is not
     * fixed. A null value becomes empty, an empty map gives "", keys are appended as they are and
     * values are percent-encoded.
     */
    private String URLParamsConn(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> element = iterator.next();
            // Calling hasNext right after next tells whether this entry is the last one, and that
            // is how the trailing & is left off.
            if (iterator.hasNext()) {
                sb.append(element.getKey() + "=");
                sb.append(element.getValue() != null ? Uri.encode(element.getValue()) : "");
                sb.append("&");
            } else {
                sb.append(element.getKey() + "=");
                sb.append(element.getValue() != null ? Uri.encode(element.getValue()) : "");
            }
        }
        return sb.toString();
    }

    // 日志中隐藏token
    private String maskToken(String text, String token) {
        // Returns text unchanged when text is null or the token is null or empty; with an empty
        // token, replace would put *** between every character of the text.
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        // Replaces every occurrence: "token=abc&lang=en" with token "abc" becomes
        // "token=***&lang=en".
        return text.replace(token, "***");
    }

    /**
     * Only the server and role fields of payParams reach the URL; the price and product are not
     * sent. Payment then continues in whatever activity handles the opened URL.
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, ILeLanSDKListener iLeLanSDKListener) {
        Map<String, String> hashMap = new HashMap<>();
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        // 公用必须参数：lang、token、area_id、game_id、project_id、srv_id、srv_name、role_id、role_name
        String language = SystemUtil.getSystemLanguage(LeLanSDK.getInstance().getContext());  //语言
        hashMap.put("lang", language);
        // Read straight from login data, so pay needs a logged-in session; the token is also sent
        // in the URL query.
        String token = LeLanSDK.getInstance().getLoginData().getData().getToken(); //token
        hashMap.put("token", token);
        hashMap.put("area_id", "4");  //品类
        hashMap.put("game_id", "7");   //游戏
        String project_id = commonParameter.getProjectId();
        hashMap.put("project_id", project_id);  // 项目
        hashMap.put("srv_id", payParams.getServerId());  // 服务区id
        hashMap.put("srv_name", payParams.getServerName());  // 服务区名字
        hashMap.put("role_id", payParams.getRoleId());  // 角色id
        hashMap.put("role_name", payParams.getRoleName());  // 角色名字
        // Pair order follows HashMap iteration, so code that reads or compares this string must
        // not depend on the order of the pairs.
        String params = URLParamsConn(hashMap);

        // The token is masked in both log lines, the params and the full URL, because it travels
        // in the query string.
        LeLanLog.d("SDKWebPayUtil pay  params=" + maskToken(params, token));

        String url = "";
        // SERVER_TYPE 2002 selects ApiEndpoints.testRechargeUrl; any other value uses
        // ApiEndpoints.rechargeUrl. Either way the query is appended after a "?".
        if (LeLanCode.SERVER_TYPE == 2002) {
            url = ApiEndpoints.testRechargeUrl + "?" + params;
        } else {
            url = ApiEndpoints.rechargeUrl + "?" + params;
        }

        LeLanLog.d("SDKWebPayUtil pay  url=" + maskToken(url, token));

        // ACTION_VIEW hands the URL to whichever activity resolves it; startActivity is called
        // without a try, so a launch failure reaches the caller.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * Builds the same request fields as the order creation in PayMentUtils, but posts with the
     * "mol" pay type. On code 0 it stores the account and order id on payParams and continues to
     * getMolUrl.
     */
    private void createOrderId(final Activity activity, final LeLanPayParams payParams, final ILeLanSDKListener iLeLanSDKListener) {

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

        // The network call runs on the background side; an UnsupportedEncodingException is
        // printed, and a null result is passed on to onPostExecute.
        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {
            @Override
            public CreateOrderBean doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                CreateOrderBean createOrderBean = null;
                try {
                    createOrderBean = WebServerApi2.createOrder(hashmap, "mol", payParams.getReduce());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return createOrderBean;
            }
        }).
                setPostExecute(new IPostExecute<CreateOrderBean>() {
                    @Override
                    public void onPostExecute(CreateOrderBean result) {
                        // 1003 refreshes the token and reruns createOrderId when the refresh
                        // succeeds. 1006 dismisses the dialog and calls onSwitch. Other non-zero
                        // codes show the code and message in a toast.
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            // With no activity, no order id is stored and getMolUrl is not
                            // reached, so the flow ends here.
                            if (activity != null) {
                                payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                payParams.setOrderID(result.getData().getOrder_id());
                                getMolUrl(activity, payParams);
                            }
                        } else if (code == 1003) {
                            final Map<String, String> map = new HashMap<>();
                            map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String authToken) {
                                    // The rerun rebuilds the request map, so the token is read
                                    // from LeLanSDK login data again.
                                    createOrderId(activity, payParams, iLeLanSDKListener);
                                }

                                @Override
                                public void onRefreshFailure(int errorCode, String errorMsg) {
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
     * Unlike the "paypal" request, this one also sends subject and account_id. account_id comes
     * from payParams, where createOrderId set it just before the call. The token comes from
     * LeLanConfig.login_token, and the price goes in as it is, hence the untyped map.
     */
    private void getMolUrl(final Activity activity, final LeLanPayParams payParams) {
        Map hashMap = new HashMap<>();

        hashMap.put("token", LeLanConfig.login_token);
        hashMap.put("sandbox", LeLanConfig.PAY_SANDBOX + "");
        hashMap.put("order_id", payParams.getOrderID());
        hashMap.put("subject", payParams.getProductName());
        hashMap.put("amount", payParams.getPrice());
        hashMap.put("account_id", payParams.getAccoutId());
        hashMap.put("currency_type", payParams.getCurrency());

        MolBackInfo MolBackInfo = new MolBackInfo() {
            @Override
            public void molBackInfoSuccess(MolPayBean paypalBean) {
                try {
                    if (paypalBean.getCode() == 0) {
                        // Only code 0 with a non-empty paymentUrl opens MolPayActivity; here only
                        // web_pay_url is added, with no payType extra.
                        if (paypalBean.getData() != null && !TextUtils.isEmpty(paypalBean.getData().getPaymentUrl())) {
                            payParams.setPayType("mol");
                            // The pay type "mol" and a retry count of 5 are set before addOrder
                            // below, so the tracked order carries them.
                            payParams.setRetryTime(5);
                            Intent intent = new Intent(activity, MolPayActivity.class);
                            intent.putExtra("web_pay_url", paypalBean.getData().getPaymentUrl());
                            activity.startActivity(intent);
                            // The order is added and tracking starts only after the activity is
                            // launched; if launching throws, both are skipped because control
                            // jumps to the catch.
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
                // Placed after the try block, so the dialog is closed whether the body finished or
                // an Exception was caught.
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        };
        // Sends the request through AsyncAccountApi, with the MolBackInfo above passed as the
        // listener for the response.
        AsyncAccountApi.submitMolPayment(hashMap, MolBackInfo);
    }

    /**
     * Looks up the order id set by createOrderId, using LeLanConfig.login_token. Code 0 removes
     * the tracked order and sends message 16, 1006 leaves everything unchanged, and any other code
     * passes payParams to updateOrder. A request error reaches allbackinfoerror, which does
     * nothing.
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
