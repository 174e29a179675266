/*
 * Runs in-app purchases through the Google Play Billing library and keeps the backend in step with
 * them. A payment goes getPay → pay → createOrder (server order) → recharge (product lookup and
 * billing screen) → mPurchasesUpdatedListener → uploadToServer (server verification) → consume.
 * The singleton fields payParams, mListener, mActivityRef and mBillingClient carry state between
 * these asynchronous steps. Before each payment, queryHistory consumes purchases still left
 * unconsumed. Three static helpers build their own short-lived billing clients: one caches SKU
 * details in skulists, and two find or consume a purchase of one given product id and report it to
 * the server.
 */
package com.example.sdklibrary.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.OnGooglePlayResultListener;
import com.example.sdklibrary.listener.purchase.QueryRewardCallback;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.LogCollectionUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;

import app.network.WebServerApi2;
import app.callback.AllbackInfoTask;
import app.callback.AsyncAccountApi;
import app.callback.AllbackinfoSuccessHandler;
import app.callback.AllbackinfoResponseCallback;
import app.callback.ForAllbackinfoTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * google play支付帮助类
 *
 */
@SuppressWarnings("ALL")
public class GooglePlayHelper {
    private static final String TAG = GooglePlayHelper.class.getSimpleName();

    /**
     * Built once, by the first pay call, from that call's activity, and reused by every later
     * payment. recharge and consume call it directly without a null check, so they can only run
     * after pay has created it.
     */
    private BillingClient mBillingClient;
    /**
     * Held weakly so the singleton does not keep a finished activity alive. Several callbacks
     * check get() for null before using it.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Replaced on every pay call. A result that arrives from an earlier flow that is still running
     * therefore goes to the latest caller's listener.
     */
    private OnGooglePlayResultListener mListener;
    private static GooglePlayHelper googlePlayHelper;
    /**
     * Mutable order state shared by the whole flow. pay stores the caller's object; createOrder
     * adds the account id and server order id; the purchase listener adds the trade number, pay
     * type, purchase token and retry count; recharge and uploadToServer read them. The caller's
     * own object is stored, not a copy, so the caller sees these changes too.
     */
    private LeLanPayParams payParams;// 支付相关的参数

    /**
     * Receives the result of every billing flow launched on mBillingClient. With a non-empty
     * purchase list and an OK code, each purchase is reported, copied into payParams and sent for
     * verification. Otherwise the response code alone chooses the callback. A non-empty list with
     * a non-OK code matches neither branch, so no callback fires.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
            // Suffix added to every error message below. It is empty when the library gives no
            // debug text, so a user cancel with no debug text yields "Cancel pay--Error code：1".
            String error_msg = "";
            if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                error_msg = "";
            } else {
                error_msg = ",error message：" + billingResult.getDebugMessage();
            }
            if (list != null && list.size() > 0) {
                // 获得支付结果
                if (billingResult.getResponseCode()
                        == BillingClient.BillingResponseCode.OK) {
                    // Success is reported before server verification and before consumption. For a
                    // batch of n purchases, the listener hears onPlaySuccess up to n times and
                    // uploadToServer runs n times.
                    for (Purchase purchase : list) {
                        // 购买token不为空时回调成功，之后交给服务器校验并消耗
                        if (!TextUtils.isEmpty(purchase.getPurchaseToken())) {
                            // A purchase with an empty token gives no success callback but is
                            // still copied into payParams and uploaded below.
                            if (mListener != null) {
                                mListener.onPlaySuccess("Purchase successful");
                            }
                        }
                        // Every purchase overwrites the same payParams. uploadToServer copies the
                        // fields into its request map synchronously, so each upload still carries
                        // its own purchase's token. The server order id set by createOrder is left
                        // unchanged.
                        if (payParams != null) {
                            payParams.setTradeNo(purchase.getOrderId());
                            payParams.setPayType("google");
                            payParams.setPurchaseToken(purchase.getPurchaseToken());
                            payParams.setRetryTime(3);
                        }
                        uploadToServer(payParams);
                    }
                }
            } else {
                // Reached when the list is null or empty. The response code then chooses between
                // re-consumption, a cancel callback and an error callback.
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        // An owned, unconsumed item blocks a new purchase of that product.
                        // queryHistory consumes it, and when the client is connected it consumes
                        // with CONSUME_ONE, which relaunches recharge for the current payParams.
                        queryHistory(payParams, "BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        // Every listed error code except USER_CANCELED is first recorded through
                        // uploadPayError, with an empty request parameter, before the listener
                        // hears it.
                        uploadPayError("BILLING_UNAVAILABLE", error_msg, "");
                        mListener.onPlayError("Purchase not available--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        // A cancel is not recorded through uploadPayError, and it goes to
                        // onPlayCancel rather than onPlayError.
                        mListener.onPlayCancel("Cancel pay--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        uploadPayError("SERVICE_UNAVAILABLE", error_msg, "");
                        mListener.onPlayError("Service Unavailable--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        uploadPayError("DEVELOPER_ERROR", error_msg, "");
                        mListener.onPlayError("Invalid parameter provided to API--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        uploadPayError("SERVICE_DISCONNECTED", error_msg, "");
                        mListener.onPlayError("Service not connected--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        uploadPayError("ITEM_NOT_OWNED", error_msg, "");
                        mListener.onPlayError("No purchase--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        uploadPayError("SERVICE_TIMEOUT", error_msg, "");
                        mListener.onPlayError("Service connection timeout--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        uploadPayError("ERROR", error_msg, "");
                        mListener.onPlayError("Payment unknown type error--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        uploadPayError("ITEM_UNAVAILABLE", error_msg, "");
                        mListener.onPlayError("The product does not exist--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        uploadPayError("FEATURE_NOT_SUPPORTED", error_msg, "");
                        mListener.onPlayError("Payment function not supported--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                    default:
                        // Codes not listed above land here without being recorded. This includes
                        // OK arriving with an empty purchase list.
                        mListener.onPlayError("unknown error--Error code：" + billingResult.getResponseCode() + error_msg);
                        break;
                }
            }
        }
    };

    /**
     * Private, so the only instance comes from getInstance.
     */
    private GooglePlayHelper() {

    }

    /**
     * Creates the single instance lazily. The second null check inside the class lock stops two
     * threads that both saw null from creating two instances.
     */
    public static GooglePlayHelper getInstance() {
        if (googlePlayHelper == null) {
            synchronized (GooglePlayHelper.class) {
                if (googlePlayHelper == null) {
                    googlePlayHelper = new GooglePlayHelper();
                }
            }
        }
        return googlePlayHelper;
    }

    /**
     * 发起Google支付
     *
     * @param activity
     * @param listener
     */
    public void pay(final Activity activity, final LeLanPayParams payParams, final OnGooglePlayResultListener listener) {
        // Order of steps: arm the dialog watchdog, store this payment's state, build the client if
        // needed, consume leftovers, then create the server order once connected. The watchdog
        // comes first so the progress dialog closes after 15 seconds whatever the outcome.
        disMissDialog();
        try {
            // Logging is wrapped so that a log-collector failure, or toString on a null payParams,
            // does not stop the payment.
            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_START", "支付参数：" + payParams.toString() + "\n" +
                    "地区：" + LeLanSDK.getInstance().getCurrencyType(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These assignments replace any state left by an earlier payment. Later asynchronous steps
        // read the fields, while the connection callbacks below still use the activity and
        // listener parameters.
        this.mActivityRef = new WeakReference<>(activity);
        this.payParams = payParams;
        this.mListener = listener;
        // Built only if absent, so the client stays tied to the first activity passed in. The
        // library requires enablePendingPurchases before build.
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(mActivityRef.get())
                    .setListener(mPurchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        // Runs before order creation so unconsumed purchases from earlier sessions are consumed
        // first. When the client is already connected, each consumed purchase also triggers
        // recharge through CONSUME_ONE.
        queryHistory(payParams, "getPay");
        // Orders are created only on a connected client, either now or once setup finishes, and
        // only when a login token exists. Without a token, the listener gets the localized
        // not-logged-in text and no order is made.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 可以在这里执行查询在mBillingClient子线程相关操作
                        if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                            createOrder();
                        } else {
                            listener.onPlayError(LanguageUtils.lanuage(activity, "syhw_user_not_login"));
                        }
                    } else {
                        // The message is the localized service-failure text plus the response
                        // code. The debug message is added only when the library supplies one.
                        if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                            listener.onPlayError(LanguageUtils.lanuage(activity, "syhw_google_service_fail") + billingResult.getResponseCode());
                        } else {
                            listener.onPlayError(LanguageUtils.lanuage(activity, "syhw_google_service_fail") + billingResult.getResponseCode() + ";" + LanguageUtils.lanuage(activity, "syhw_google_error_message") + billingResult.getDebugMessage());
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection is recorded under the SERVICE_TIMEOUT label and reported
                    // as a failed payment. No reconnection is attempted here.
                    uploadPayError("SERVICE_TIMEOUT", "Google 服务无法使用", "");
                    // 与BillingService断开连接，回调支付失败
                    listener.onPlayError(LanguageUtils.lanuage(activity, "syhw_google_service_connected_fail"));
                }
            });
        } else {
            if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                // 可以在这里执行查询在mBillingClient子线程相关操作
                createOrder();
            } else {
                listener.onPlayError(LanguageUtils.lanuage(activity, "syhw_user_not_login"));
            }
        }
    }

    /**
     * Fire-and-forget watchdog: a background thread sleeps 15 times for 1000 ms (15000 ms in all)
     * and then dismisses the progress dialog. It does this unconditionally, whether the payment
     * has already closed the dialog or is still running.
     */
    private void disMissDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int waitTime = 15000;
                int spaceTime = 1000;
                int time = 0;
                // An InterruptedException skips the increment, so an interrupted sleep is repeated
                // and the total wait can run past 15000 ms.
                while (time < waitTime) {
                    try {
                        Thread.sleep(spaceTime);
                        time += spaceTime;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
            }
        }).start();
    }

    /**
     * 查询历史订单是否存在
     */
    public static void checkGooglePreRegistrationEntity(Activity activity, String productId, QueryRewardCallback queryRewardCallback) {

        // Looks up an unconsumed in-app purchase of productId on a fresh billing client, reports
        // its token to the server and answers true. An empty productId or a null SDK context
        // returns without ever calling queryRewardCallback.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        if (LeLanSDK.getInstance().getContext() == null) {
            return;
        }

        // The builder needs a purchase listener, but no billing flow is launched from this client,
        // so it does nothing.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

            }
        };

        // A separate client for each call, independent of mBillingClient and its state.
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    // When the query fails or finds nothing, only a log line is
                                    // written and queryRewardCallback is not called, so the caller
                                    // gets no answer in that case.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0) {
                                        LeLanLog.e(TAG, "查询到的未消耗的订单数：" + list.get(0).toString());
                                        for (int i = 0; i < list.size(); i++) {
                                            LeLanLog.e(TAG, "所有订单" + list.get(i).toString());
                                            LeLanLog.e(TAG, "查询到未消耗订单" + list.get(i).toString());

                                            // Only the first purchase whose product list contains
                                            // productId is handled, because the return below ends
                                            // the loop. If no purchase matches, the callback is
                                            // never called.
                                            if (list.get(i).getProducts().contains(productId)) {
                                                Map<String, String> params = new HashMap<String, String>();
                                                // The request carries the login token, product id,
                                                // account id and this purchase's token.
                                                // getLoginData().getData() must be non-null here.
                                                params.put("token", LeLanConfig.login_token);
                                                params.put("product_id", productId);
                                                params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                                params.put("purchase_token", list.get(i).getPurchaseToken());

                                                // The server's reply is received but neither branch
                                                // acts on it, so it has no effect on
                                                // queryRewardCallback.
                                                AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
                                                    @Override
                                                    public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                                        int code = allbackinfo.getCode();
                                                        if (code == 0) {

                                                        }
                                                    }

                                                    @Override
                                                    public void allbackinfoerror() {

                                                    }
                                                };

                                                int state = AsyncAccountApi.state;
                                                // The request is started asynchronously with params
                                                // and the listener above, and nothing waits for it.
                                                LeLanAsyncTask.newBuilder()
                                                        .setDoInBackground(new ForAllbackinfoTask(params))
                                                        .setPostExecute(new AllbackinfoSuccessHandler(allbackinfoListener))
                                                        .start();
                                                // true is reported as soon as a match is found and
                                                // the request has started, before the server
                                                // replies.
                                                queryRewardCallback.onResult(true);
                                                return;
                                            }
                                        }
                                    } else {
                                        LeLanLog.e(TAG, "查询到的消耗订单列表为空");
                                    }
                                }
                            });
                } else {
                    // A setup failure and a lost connection both answer false.
                    queryRewardCallback.onResult(false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                queryRewardCallback.onResult(false);
            }
        });

    }

    /**
     * 查询商品详情并缓存到skulists
     *
     * @param activity
     * @param skuList
     */
    public static void queryAllGoods(final Activity activity, List<String> skuList) {
        // Fetches in-app SKU details for skuList on a fresh billing client and stores them in the
        // static skulists. A null list returns at once, and nothing reports completion to the
        // caller.
        if (skuList == null) {
            return;
        }
        // Uses the SkuDetails query API, unlike recharge, which uses queryProductDetailsAsync. The
        // cached objects are therefore SkuDetails, not ProductDetails.
        final SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.ProductType.INAPP)
                .setSkusList(skuList)
                .build();
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

            }
        };
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // If setup fails, the query is not attempted and the cache stays as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                            LeLanLog.i(TAG, "onSkuDetailsResponse" + billingResult.getResponseCode());

                            // Only a non-empty result replaces the cache. An empty or failed query
                            // keeps the earlier list, and a successful one replaces it whole
                            // rather than merging.
                            if (list != null && list.size() > 0) {
                                skulists = list;
                                LeLanLog.i(TAG, "打印onSkuDetailsResponse返回值:" + skulists.toString());
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * 查询未消耗的订单并补消耗
     */
    private void queryHistory(LeLanPayParams leLanPayParams, String type) {

        // Consumes every unconsumed in-app purchase on mBillingClient, with no server verification
        // on this path. type appears only in this log line.
        LeLanLog.d("GooglePlayHelper queryHistory type = " + type);

        try {
            LeLanLog.d("GooglePlayHelper queryHistory type = " + mBillingClient.isReady());
            // If connected, each purchase is consumed with CONSUME_ONE, so every consume response
            // calls recharge; two leftover purchases mean two recharge calls. If not connected,
            // the client reconnects first and consumes with CONSUME_THREE, which does not call
            // recharge.
            if (mBillingClient.isReady()) {
                mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                LeLanLog.d("GooglePlayHelper queryHistory billingResult = " + billingResult.getResponseCode());
                                LeLanLog.d("GooglePlayHelper queryHistory billingResult = " + billingResult.getDebugMessage());
                                LeLanLog.d("GooglePlayHelper queryHistory list = " + list.size());
                                // Any result other than OK with at least one purchase only writes
                                // a log line.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        LeLanLog.e(TAG, "GooglePlayHelper queryHistory 所有订单" + list.get(i).toString());
                                        LeLanLog.e(TAG, "GooglePlayHelper queryHistory 查询到未消耗订单" + list.get(i).toString());
                                        consume(list.get(i).getPurchaseToken(), 1);

                                        try {
                                            // Logging errors, including null login data, are
                                            // caught so the loop still consumes the remaining
                                            // purchases.
                                            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLE_PAY_RE-CONSUME", "补消耗订单，参数：" + list.get(i).toString() + "\n"
                                                    + "账号：" + LeLanSDK.getInstance().getLoginData().getData().getAccount_id() + "\n");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    LeLanLog.e(TAG, "GooglePlayHelper queryHistory 查询到的未消耗订单列表为空");
                                }
                            }
                        });
            } else {
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // A setup failure or a disconnect here is ignored, so leftover purchases
                        // wait for the next call.
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            mBillingClient.queryPurchasesAsync(
                                    QueryPurchasesParams.newBuilder()
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build(),
                                    new PurchasesResponseListener() {
                                        @Override
                                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    LeLanLog.e(TAG, "所有订单" + list.get(i).toString());
                                                    LeLanLog.e(TAG, "查询到未消耗订单" + list.get(i).toString());
                                                    consume(list.get(i).getPurchaseToken(), 3);

                                                    try {
                                                        LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLE_PAY_RE-CONSUME", "补消耗订单，参数：" + list.get(i).toString() + "\n"
                                                                + "账号：" + LeLanSDK.getInstance().getLoginData().getData().getAccount_id() + "\n");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            } else {
                                                LeLanLog.e(TAG, "查询到的消耗订单列表为空");
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });

            }
        } catch (Exception e) {
            // An exception thrown while starting the query, such as from a client that has not
            // been built, is only logged and the caller carries on.
            LeLanLog.d("queryHistory Exception = " + e.toString());
            e.printStackTrace();
        }

    }

    // 进行充值
    private void recharge() {
        // Opens the Play billing screen for payParams' product: it queries the ProductDetails on
        // the connected client, then starts the flow with the first result. It needs payParams and
        // a connected client; otherwise the listener gets a localized error and nothing launches.
        if (payParams == null) {
            if (mListener != null) {
                mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_pay_params_is_null"));
            }
            return;
        }

        if (mBillingClient.isReady()) {
            // A single INAPP product is requested, so list.get(0) below is the only detail
            // expected.
            final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(payParams.getProductId())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    // An unknown product, an empty list and a non-OK code all give the same
                    // product-not-found message.
                    if (list == null || list.size() <= 0 || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_google_not_look_for_goods"));
                        return;
                    }
                    ProductDetails productDetails = list.get(0);
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList1 = new ArrayList<>();
                    productDetailsParamsList1.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList1)
                            .setObfuscatedAccountId(payParams.getAccoutId())
                            .setObfuscatedProfileId(payParams.getOrderID())
                            .build();
                    // The outcome is not returned here; it arrives later in
                    // mPurchasesUpdatedListener.
                    mBillingClient.launchBillingFlow(mActivityRef.get(), billingFlowParams);
                }
            });
        } else {
            if (mListener != null) {
                mListener.onPlayError(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_google_init_fail"));
            }
        }

    }

    /**
     * 往服务器创建订单
     */
    private void createOrder() {
        // Creates the server order for payParams on a background task and, on success, records the
        // returned order id and calls recharge. Code 1003 refreshes the token and reruns this
        // method. Code 1006 closes the dialog and hands the activity to onSwitch. Any other code
        // shows a toast and records the failure.
        if (payParams == null) {
            if (mListener != null) {
                mListener.onPlayError("支付参数不能为空");
            }
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        // A rerun after a token refresh rebuilds this map, so it reads the token current at that
        // time.
        params.put("token", LeLanConfig.login_token);
        params.put("subject", payParams.getProductName());
        params.put("amount", String.valueOf(payParams.getPrice()));
        params.put("product_id", payParams.getProductId());
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        params.put("srv_id", payParams.getServerId());
        params.put("srv_name", payParams.getServerName());
        params.put("role_id", payParams.getRoleId());
        params.put("role_name", payParams.getRoleName());
        params.put("role_level", String.valueOf(payParams.getRoleLevel()));
        params.put("role_vip_level", String.valueOf(payParams.getVip()));
        params.put("notify_url", payParams.getPayNotifyUrl());
        params.put("exdata", payParams.getExtension());
        params.put("ad_channel_id", "0");
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        // The channel id from the common parameters wins; only when that is empty is the
        // configured LeLanConfig.channel_id used, turned into a string.
        params.put("channel_id", TextUtils.isEmpty(commonParameter.getChannel_id()) ? LeLanConfig.channel_id + "" : commonParameter.getChannel_id());
        params.put("currency_type", payParams.getCurrency());

        LeLanAsyncTask.<Void, Integer, CreateOrderBean>newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, CreateOrderBean>() {

            @Override
            public CreateOrderBean doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                CreateOrderBean bean = null;
                try {
                    // Any exception leaves bean null, and that null is passed on to onPostExecute.
                    bean = WebServerApi2.createOrder(params, "google", "支付参数：" + payParams.getReduce());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }
        }).setPostExecute(new IPostExecute<CreateOrderBean>() {
            @Override
            public void onPostExecute(CreateOrderBean bean) {
                int code = bean.getCode();
                String msg = bean.getMessage();
                if (code == 0) {
                    // Code 0 goes on only while the activity is alive and the response carries
                    // data. Otherwise nothing follows, and only the watchdog closes the dialog.
                    if (mActivityRef.get() != null) {
                        if (bean.getData() != null) {
                            LeLanLog.i(TAG, "创建订单" + bean.getData().getOrder_id());
                            try {
                                LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_CREATEORDER_SUCCESS", "支付参数：" + payParams.toString() + "\n"
                                        + "订单号：" + bean.getData().getOrder_id());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            payParams.setAccoutId(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                            payParams.setOrderID(bean.getData().getOrder_id());
                            recharge();
                            //创建订单成功
                        }
                    }
                } else if (code == 1003) {
                    Map optparams = new HashMap<String, String>();
                    optparams.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    // On success the whole method reruns with a fresh request map. On failure the
                    // dialog closes and the message is shown, and the payment ends without any
                    // listener callback.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            if (mActivityRef.get() != null) {
                                ToastUtil.showInfo(mActivityRef.get(), "message=" + msg);
                            }
                        }

                        @Override
                        public void onRefreshSuccess(String newLoginToken) {
                            //重新刷新token，再调用一次接口
                            createOrder();
                        }
                    });
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");

                } else if (code == 1006) {
                    //token非法  要跳转重新登录
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    // mListener is not called on this path; control passes to onSwitch with the
                    // current activity.
                    LeLanSDK.getInstance().onSwitch(mActivityRef.get());
                } else {
                    ProgressDialogUtil.getInstance().dismissProgressDialog();
                    // Other codes are shown to the user and recorded both through uploadPayError
                    // and the log collector, but mListener is not told.
                    ToastUtil.showInfo(mActivityRef.get(), "code=" + code + ",msg=" + msg);
                    try {
                        uploadPayError("SDK_GOOGLEPAY_CREATEORDER_FAIL", msg, payParams.toString());
                        LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_CREATEORDER_FAIL",
                                "支付参数：" + payParams.toString() + "\n"
                                        + "失败原因：" + msg + "\n"
                                        + "地区：" + LeLanSDK.getInstance().getCurrencyType(mActivityRef.get()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 消耗
     */
    private void consume(final String purchaseToken, final int type) {
        // Consumes the purchase with this token on mBillingClient, reconnecting first if needed.
        // The consume result is only logged. CONSUME_ONE then calls recharge whether consumption
        // succeeded or not; other types stop there. An empty token is logged and skipped.
        if (!TextUtils.isEmpty(purchaseToken)) {
            if (mBillingClient.isReady()) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        LeLanLog.d("GooglePlayHelper consume ResponseCode" + billingResult.getResponseCode());
                        LeLanLog.d("GooglePlayHelper consume DebugMessage" + billingResult.getDebugMessage());
                        // This chaining is what turns queryHistory's leftover clean-up into a new
                        // billing flow for the current payParams.
                        if (CONSUME_ONE == type) {
                            recharge();
                        }
                    }
                });
            } else {
                mBillingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // If reconnection fails or the service disconnects, the purchase stays
                        // unconsumed and recharge is not called, even for CONSUME_ONE.
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // 可以在这里执行查询在mBillingClient子线程相关操作
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();
                            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(BillingResult billingResult, String s) {

                                    if (CONSUME_ONE == type) {
                                        recharge();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });

            }
        } else {
            LeLanLog.e(TAG, "puchaseToken为空,消费失败");
        }
    }

    /**
     * Only CONSUME_ONE changes what consume does, by chaining recharge. CONSUME_TWO, used after
     * server verification, and CONSUME_THREE, used by queryHistory's reconnect path, both just
     * consume.
     */
    public static final int CONSUME_ONE = 1;//自动补漏
    public static final int CONSUME_TWO = 2;//上传有效正常消耗
    public static final int CONSUME_THREE = 3;//onBillingSetupFinished补跳消耗

    /**
     * Static SKU cache written by queryAllGoods; it stays null until a query returns at least one
     * item.
     */
    public static List<SkuDetails> skulists = null;

    /**
     * 上报服务器校验订单，校验通过后消耗
     *
     * @param payParams 支付参数
     */

    private void uploadToServer(final LeLanPayParams payParams) {
        // Sends a completed purchase to the server for verification on a background task. Code 0
        // consumes it with CONSUME_TWO and deletes the stored order from VerifyOrderUtils. Code
        // 1003 refreshes the token and reruns this method with the same payParams. Any other
        // result passes the order stored under that order id, if there is one, to
        // VerifyOrderUtils.start.
        LeLanLog.e(TAG, "服务器校验order——id：" + payParams.getOrderID());

        try {
            // Logs from the field rather than the parameter; when called from the purchase
            // listener, they are the same object.
            LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_SUCCESS", "支付参数：" + GooglePlayHelper.this.payParams.toString() + "\n"
                    + "订单号：" + GooglePlayHelper.this.payParams.getOrderID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map is filled synchronously, before the background task starts, so later writes to
        // payParams by the purchase loop do not change this request.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", LeLanConfig.login_token);
        params.put("subject", payParams.getProductDesc());
        params.put("amount", String.valueOf(payParams.getPrice()));
        params.put("product_id", payParams.getProductId());
        params.put("account_id", payParams.getAccoutId());
        params.put("srv_id", payParams.getServerId());
        params.put("role_id", payParams.getRoleId());
        params.put("notify_url", payParams.getPayNotifyUrl());
        params.put("exdata", payParams.getExtension());
        params.put("bundle_ver", GeneralUtils.getAppVersionName(mActivityRef.get()));
        params.put("order_id", payParams.getOrderID());
        params.put("trade_no", payParams.getTradeNo());
        params.put("purchase_token", payParams.getPurchaseToken());

        LeLanAsyncTask.<Void, Integer, Allbackinfo>newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {

            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = WebServerApi2.verifyOrder(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                // The purchase is consumed only after the server accepts it. A rejected or failed
                // verification leaves it unconsumed, and queryHistory consumes it before the next
                // payment.
                if (allbackinfo.getCode() == 0) {
                    consume(payParams.getPurchaseToken(), CONSUME_TWO);
                    VerifyOrderUtils.getInstance(mActivityRef.get()).deleteOrder(payParams.getOrderID());
                } else if (allbackinfo.getCode() == 1003) {
                    Map optparams = new HashMap<String, String>();
                    optparams.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    // On failure the message is shown and the purchase stays unconsumed. On
                    // success the same payParams is uploaded again, reading the token afresh.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            if (mActivityRef.get() != null) {
                                ToastUtil.showInfo(mActivityRef.get(), "message=" + msg);
                            }
                        }

                        @Override
                        public void onRefreshSuccess(String newLoginToken) {
                            //重新刷新token，再调用一次接口
                            uploadToServer(payParams);
                        }
                    });
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                } else {
                    // Any other code falls back to VerifyOrderUtils: if it holds an order saved
                    // under this order id, start takes that order over; otherwise nothing more
                    // happens.
                    LeLanPayParams leLanPayParams = VerifyOrderUtils.getInstance(mActivityRef.get()).getOrder(payParams.getOrderID());
                    if (leLanPayParams != null) {
                        VerifyOrderUtils.getInstance(mActivityRef.get()).start(mActivityRef.get(), leLanPayParams);
                    }
                }
            }
        }).start();
    }

    /**
     * Entry point that runs pay and adapts its three results to ILeLanSDKListener. Success closes
     * the progress dialog and passes 16 with the message and payParams. Cancel and error are
     * logged, close the dialog and pass 17 with the message; errors are also toasted. Success
     * fires once a purchase has a token, before server verification.
     */
    public void getPay(Activity activity, LeLanPayParams payParams, ILeLanSDKListener leLanSDKListener) {

        pay(activity, payParams, new OnGooglePlayResultListener() {
            @Override
            public void onPlaySuccess(String successMsg) {
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                leLanSDKListener.onPlaySuccess(16, successMsg, payParams);
            }

            @Override
            public void onPlayCancel(String cancelMsg) {
                try {
                    // Logging failures are caught so the dialog still closes and the result is
                    // still delivered.
                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_FAIL", "支付参数：" + payParams.toString() + "\n"
                            + "订单号：" + payParams.getOrderID() + "\n"
                            + "失败原因：" + cancelMsg + "\n"
                            + "地区：" + LeLanSDK.getInstance().getCurrencyType(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                leLanSDKListener.onResult(17, cancelMsg);
            }

            @Override
            public void onPlayError(String errorMsg) {
                ToastUtil.showInfo(activity, errorMsg);
                try {
                    LogCollectionUtil.getInstance().logCollect(3, "SDK_GOOGLEPAY_FAIL", "支付参数：" + payParams.toString() + "\n"
                            + "订单号：" + payParams.getOrderID() + "\n"
                            + "失败原因：" + errorMsg + "\n"
                            + "地区：" + LeLanSDK.getInstance().getCurrencyType(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressDialogUtil.getInstance().dismissProgressDialog();
                leLanSDKListener.onResult(17, errorMsg);
            }
        });

    }

    //补消耗订单inap
    public static void consumeGooglePreRegistrationEntity(Activity activity, RegistrationInfo registrationInfo, ConsumeRewardCallback consumeRewardCallback) {
        // Consumes unconsumed in-app purchases of registrationInfo's product on a fresh billing
        // client. After each successful consumption it sends the purchase and registrationInfo's
        // details to the server, and the server code decides consumeRewardCallback. A null
        // activity returns without any callback.
        if (activity == null) {
            return;
        }
        // The builder needs a purchase listener, but no billing flow is launched from this client.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

            }
        };
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 可以在这里执行查询在mBillingClient子线程相关操作
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    // A non-OK query gives onFail with the code. OK with an empty
                                    // list gives onFail. Purchases present but none of this
                                    // product give no callback at all.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Every matching purchase is handled, so two matches
                                                // mean two consumptions, two server requests and two
                                                // callbacks.
                                                if (list.get(i).getProducts().contains(registrationInfo.getProductId())) {
                                                    Purchase purchase = list.get(i);
                                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();

                                                    // Consumption comes first; the server request is
                                                    // sent only after Play confirms it with OK, and a
                                                    // failed consumption gives onFail without any
                                                    // request.
                                                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                                        @Override
                                                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                Map<String, String> params = new HashMap<String, String>();
                                                                params.put("token", LeLanConfig.login_token);
                                                                params.put("bundle_ver", GeneralUtils.getAppVersionName(LeLanSDK.getInstance().getContext()));
                                                                params.put("subject", registrationInfo.getSubject());
                                                                // The price is passed through as registrationInfo
                                                                // gives it, with no conversion.
                                                                params.put("amount", registrationInfo.getPrice());
                                                                params.put("product_id", registrationInfo.getProductId());
                                                                params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                                                                params.put("srv_id", registrationInfo.getServerId());
                                                                params.put("srv_name", registrationInfo.getServerName());
                                                                params.put("role_id", registrationInfo.getRoleId());
                                                                params.put("notify_url", registrationInfo.getCallBackUrl());
                                                                params.put("exdata", registrationInfo.getExtension());
                                                                params.put("currency_type", registrationInfo.getCurrency());
                                                                params.put("purchase_token", purchase.getPurchaseToken());

                                                                // Server code 0 maps to onSuccess and any other code
                                                                // to onFail. allbackinfoerror is empty, so a request
                                                                // error leaves consumeRewardCallback unanswered.
                                                                AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
                                                                    @Override
                                                                    public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                                                        int code = allbackinfo.getCode();
                                                                        if (code == 0) {
                                                                            consumeRewardCallback.onSuccess();
                                                                        } else {
                                                                            consumeRewardCallback.onFail("领取失败，请重新尝试~");
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void allbackinfoerror() {

                                                                    }
                                                                };

                                                                int state = AsyncAccountApi.state;
                                                                LeLanAsyncTask.newBuilder()
                                                                        .setDoInBackground(new AllbackInfoTask(params))
                                                                        .setPostExecute(new AllbackinfoResponseCallback(allbackinfoListener))
                                                                        .start();

                                                            } else {
                                                                consumeRewardCallback.onFail("领取奖励失败，请重新尝试！");
                                                            }
                                                        }
                                                    });


                                                }
                                            }
                                        } else {
                                            consumeRewardCallback.onFail("可领取奖励不存在，请联系客服查询！");
                                        }
                                    } else {
                                        consumeRewardCallback.onFail("异常错误，请重新尝试领取,fail code:" + billingResult.getResponseCode());
                                    }
                                }
                            });


                } else {
                    try {
                        // The failure text is built from the debug message and response code. If
                        // building it throws, the catch sends a fixed message with the code
                        // instead.
                        consumeRewardCallback.onFail(billingResult.getDebugMessage() + ",fail code:" + billingResult.getResponseCode());
                    } catch (Exception e) {
                        consumeRewardCallback.onFail("异常错误，请重新尝试领取,fail code:" + billingResult.getResponseCode());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection answers onFail, and no purchase is consumed.
                consumeRewardCallback.onFail("Google服务连接断开，请检查Google Play连接后再领取");
            }
        });
    }

    /**
     * 上传支付失败日志
     *
     * @param error_code
     * @param error_message
     * @param request_param
     */
    private void uploadPayError(String error_code, String error_message, String request_param) {
        // Records a billing failure as JSON with keys pay_error, message and request_param, saved
        // through CrashSPManager with type 2 and tag "hwsdk". Nothing is saved when CrashHandler
        // has no context. Any exception is swallowed, so reporting does not interrupt the payment
        // path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pay_error", error_code);
            jsonObject.put("message", error_message);
            jsonObject.put("request_param", request_param);
            if (CrashHandler.getmContext() != null) {
                CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, jsonObject, "hwsdk");
            }
        } catch (Exception e) {

        }
    }

}
