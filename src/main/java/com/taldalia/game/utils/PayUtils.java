/*
 * Checks login state, real-name status and server-supplied flags before a purchase, then opens a
 * web payment page. `pay` first reads the package type. For "Review" builds it only shows hints or
 * messages and never starts a payment. For other builds it routes by the init info's card-auth,
 * auth-pay and visitor-pay flags to real-name screens, to `isRealPay` or straight to `startPay`.
 * `isRealPay` may run the server adult-payment check in `checkAdultPay`, which uses the shared
 * `canPay` flag to ignore new requests while one check is pending. `startPay` asks the server for
 * the pay type and, for type "1", builds a query URL from the order and channel ids for
 * `WebPayActivity`. Both server calls refresh the token and retry themselves when the reply code
 * is 1003.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.ApiClient;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.ApiUrls;
import com.taldalia.game.net.HttpUtils;
import com.taldalia.game.ui.activity.AdultPayHint;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.ui.activity.RealNameTrip;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PayUtils {
    private static PayUtils payUtils;

    private PayUtils() {
    }

    /**
     * Lazily creates the one shared instance; the null test is repeated inside the lock so two
     * first callers cannot both construct it, and later calls skip locking.
     */
    public static PayUtils getInstance() {
        if (payUtils == null) {
            synchronized (UserUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }

//是否实名支付  false为不可以支付
    private boolean canPay = true;
    private static final String TAG = "PayUtils";

    /**
     * @des是否实名去支付
     */
    private void isRealPay(Context mContext, LeLanPayParams leLanPayParams) {
        // The adult check runs only when `IS_GROW_UP` is false and the init info's adult flag is
        // "display"; otherwise payment starts at once. While `canPay` is false because a check is
        // still waiting for its reply, the call is dropped with no payment and no message.
        if (!LeLanConfig.IS_GROW_UP && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
            //成年业务开启，就要走成年验证的逻辑
            if (canPay)
                checkAdultPay(mContext, leLanPayParams);
        } else {//成年业务未开启
            startPay(mContext, leLanPayParams);
        }

    }

    /**
     * @des成年验证后是否继续支付
     */
    private void checkAdultPay(Context mContext, LeLanPayParams leLanPayParams) {
        // Cleared before the request, so further pay taps routed through `isRealPay` are ignored
        // until the reply handler below sets it back to true.
        canPay = false;
        // The price is held in hundredths and sent as a decimal amount: 648 becomes 648 / 100.0 =
        // 6.48, sent as "6.48".
        double price = (double) leLanPayParams.getPrice() / 100;
        Map<String, String> params = new HashMap<>();
        params.put("amount", price + "");
        params.put("token", LeLanConfig.login_token);
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        params.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
        ApiClient.checkAdultPay(params, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                int code = allbackinfo.getCode();
                String msg = allbackinfo.getMessage();
                // 1003 means the token has expired. The token is refreshed and the whole check is
                // rerun, and the rerun reads `LeLanConfig.login_token`, which the refresh has
                // already replaced. A failed refresh ends the flow silently.
                if (code == 1003) {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LeLanConfig.login_token);
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            checkAdultPay(mContext, leLanPayParams);

                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {

                        }
                    });
                } else {
                    // 2212, 2213 and 2215 show `AdultPayHint` with the server's message. 2214
                    // sends the user into the real-name flow. Any other code is taken as a pass
                    // and payment starts.
                    if (code == 2212) {
                        Intent intent = new Intent(mContext, AdultPayHint.class);
                        intent.putExtra("pay_msg", msg);
                        mContext.startActivity(intent);
                    } else if (code == 2213) {
                        Intent intent = new Intent(mContext, AdultPayHint.class);
                        intent.putExtra("pay_msg", msg);
                        mContext.startActivity(intent);
                    } else if (code == 2214) {
                        // Same choice as in `pay`: with visitor pay set to "display" the
                        // `RealNameTrip` screen opens in pay mode; otherwise the full
                        // `RealNameActivity` form opens with openmode "pay".
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                            Intent intent = new Intent(mContext, RealNameTrip.class);
                            intent.putExtra("is_pay", true);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, RealNameActivity.class);
                            intent.putExtra("openmode", "pay");
                            mContext.startActivity(intent);
                        }
                    } else if (code == 2215) {
                        Intent intent = new Intent(mContext, AdultPayHint.class);
                        intent.putExtra("pay_msg", msg);
                        mContext.startActivity(intent);
                    } else {
                        startPay(mContext, leLanPayParams);
                    }
                }
                // Reset after every reply is handled, so the next tap can check again. In the 1003
                // case the retried `checkAdultPay` sets it false again once the refresh succeeds.
                canPay = true;
            }

            @Override
            public void allbackinfoerror() {

            }
        });
    }

    private void startPay(Context mContext, LeLanPayParams leLanPayParams) {
        LeLanLog.e("开始支付");

        String ad_channel_id;
        // A configured id of 0 means none was set, so the id is read from JSON through `Util`. A
        // nonzero id is turned into its decimal string, for example 12 gives "12".
        if (LeLanConfig.ad_channel_id == 0) {
            ad_channel_id = Util.getADChannelIDFromJSON(mContext);
        } else {
            ad_channel_id = LeLanConfig.ad_channel_id + "";
        }
        String channel_id;
        if (LeLanConfig.channel_id == 0) {
            channel_id = Util.getChannelIdFromJSON(mContext);
        } else {
            channel_id = LeLanConfig.channel_id + "";
        }

        String account_id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        final String token = LeLanConfig.login_token;
        // Without a token or account id the method returns with no request and no message to the
        // user. The account id has already been read from the login data above, so that data must
        // not be null here.
        if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.isEmpty(account_id)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("account_id", account_id);
        // The init request always sends role level "1", whatever the order's role.
        params.put("role_level", "1");
        final String finalAd_channel_id = ad_channel_id;
        final String finalChannel_id = channel_id;
        final String finalAccount_id = account_id;
        ApiClient.getWebPayInit(params, new WebPayInitCallback() {
            @Override
            public void getpayinitsuccess(WebPayInit webPayInit) {
                int code = webPayInit.getCode();
                String message = webPayInit.getMessage();
                // Only code 0 reads the pay type. Type "1" opens the web page. Type "4" and any
                // other type are only logged, so the user sees nothing.
                if (code == 0) {
                    String pay_type = webPayInit.getData().getPay_type();
                    LeLanLog.d("WebPayActivity WebPayInitCallback pay_type =" + pay_type);
                    if ("1".equals(pay_type)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", token);
                        params.put("subject", leLanPayParams.getProductName());
                        // Uses the same hundredths-to-decimal conversion as the adult check, so
                        // both requests report the same amount.
                        params.put("amount", (double) leLanPayParams.getPrice() / 100 + "");
                        params.put("product_id", leLanPayParams.getProductId());
                        params.put("account_id", finalAccount_id);
                        params.put("srv_id", leLanPayParams.getServerId());
                        params.put("role_id", leLanPayParams.getRoleId() + "");
                        params.put("notify_url", leLanPayParams.getPayNotifyUrl());
                        params.put("exdata", leLanPayParams.getExtension());
                        params.put("ad_channel_id", finalAd_channel_id + "");
                        params.put("channel_id", finalChannel_id + "");

                        try {
                            // A non-empty ad extension must be a JSON object. Each key whose
                            // string value is non-empty becomes an extra query parameter, and it
                            // replaces a standard parameter of the same name. For example
                            // {"ad_id":"7"} adds ad_id=7. Malformed JSON throws and is caught
                            // below.
                            if (!TextUtils.isEmpty(leLanPayParams.getAdEctension())) {
                                JSONObject object = new JSONObject(leLanPayParams.getAdEctension());
                                Iterator<String> keys = object.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String value = object.getString(key);
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                        LeLanLog.d("WebPayActivity getpayinitsuccess value =" + value + " key=" + key);
                                        params.put(key, value);
                                    }
                                }
                            }

                            // The final URL is the pay endpoint, then "?", then the query that
                            // `HttpUtils.buildQuery` makes from every collected parameter.
                            String queryString = ApiUrls.PAY_URL + "?" + HttpUtils.buildQuery(params);

                            LeLanLog.e("WebPayActivity initview: 支付URL  " + queryString);

                            Intent intent = new Intent(mContext, WebPayActivity.class);
                            // The activity receives both the original order object and the
                            // prepared URL.
                            intent.putExtra("leLanPayParams", leLanPayParams);
                            intent.putExtra("pay_url", queryString);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("4".equals(pay_type)) {//应用宝沙箱支付
                        LeLanLog.e("WebPayActivity setWebViewClient pay_type = 4  应用宝沙箱支付");
                    } else {
                        LeLanLog.e("WebPayActivity setWebViewClient pay_type = 其他 其他类型支付");
                    }

                } else if (code == 1003) {
                    // On an expired token the token is refreshed and all of `startPay` is rerun,
                    // including the channel lookups, with the new global token. On refresh
                    // failure, 1006 forces an account switch, 10001 shows the server message, and
                    // other codes, including -1 for a network error, do nothing visible.
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            LeLanLog.e("WebPayActivity RefreshTokenListener newtoken=" + newToken);
                            startPay(mContext, leLanPayParams);
                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {
                            if (code == 1003) {
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token过期");
                            } else if (code == 1006) {
                                // The cast requires the caller to have passed an Activity as the
                                // context; any other `Context` throws `ClassCastException` here.
                                LeLanSDK.getInstance().onSwitch((Activity) mContext);
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token非法");
                            } else if (code == 10001) {
                                ToastUtil.showInfo(mContext, message);
                            }
                        }
                    });
                } else if (code == 1006) {
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    // 1006 means the token is invalid, so the user is sent to switch accounts,
                    // which also needs `mContext` to be an Activity.
                    LeLanSDK.getInstance().onSwitch((Activity) mContext);
                } else if (code == 10001) {
                    // 10001 only shows the server message; codes other than 0, 1003, 1006 and
                    // 10001 are ignored.
                    ToastUtil.showInfo(mContext, message);
                }
            }

            @Override
            public void getpayiniterror() {

            }
        });
    }

    /**
     * @des支付
     */
    public void pay(Context mContext, LeLanPayParams leLanPayParams) {
        // The package type is read through `Util` with the SDK's own stored context, not the
        // caller's context.
        String packageType = Util.getStringDataFromXML(LeLanSDK.getInstance().getContext(), "PackageType");
        if ("Review".equals(packageType)) {
            // In Review builds a missing token shows a message and also forces an account switch,
            // so `mContext` must be an Activity.
            if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.equals("", LeLanConfig.login_token)) {//判断用户是否登陆
                ToastUtil.showInfo(mContext, "登录错误请重新登录");
                LeLanSDK.getInstance().onSwitch((Activity) mContext);
                return;
            } else {//已登录用户
                //判断是实名用户还是非实名用户
                boolean is_real = LeLanConfig.is_real;
                // Review builds never pay. Real-name users get a plain message when `IS_GROW_UP`
                // is set, otherwise an age-based hint screen. Unverified users get a message.
                if (is_real) {//实名用户 提示充值未开放
                    if (LeLanConfig.IS_GROW_UP) {
                        ToastUtil.showInfo(mContext, "当前充值功能未开放");
                        return;
                    }

                    int age = LeLanSDK.getInstance().getLoginData().getData().getAge();
                    // The hint screen is built and started with the SDK's stored context rather
                    // than `mContext`.
                    Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                    // Age bands: under 8, then 8 to 15, then 16 and over. For example, age 12
                    // fails the first test, passes the second and gets the middle message.
                    if (age < 8) {//8周岁以内
                        intent.putExtra("content", "根据国家相关规定，您属于未满8周岁的未成年用户，不能进行充值。当前充值功能未开放");
                    } else if (age < 16) {
                        intent.putExtra("content", "根据国家相关规定，您属于8周岁以上未满16周岁的未成年用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。当前充值功能未开放");
                    } else {
                        intent.putExtra("content", "根据国家相关规定，您属于16周岁以上未满18周岁的未成年用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。当前充值功能未开放。");

                    }
                    LeLanSDK.getInstance().getContext().startActivity(intent);
                    return;
                } else {//非实名用户 不能充值
                    ToastUtil.showInfo(mContext, "未实名用户不能充值");
                    return;
                }
            }
        } else {
            //当前是真实包


            if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.equals("", LeLanConfig.login_token)) {//判断用户是否登陆
                // In release builds a missing login only shows a message and does not force an
                // account switch, unlike Review builds.
                ToastUtil.showInfo(mContext, "请先登录后再支付");
                return;
            } else {//已登录用户
                //判断是实名用户还是非实名用户
                boolean is_real = LeLanConfig.is_real;
                String lelanCardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
                // With card authentication shown, real-name users go through `isRealPay`. Everyone
                // else is sent to a real-name screen, and no payment starts from there.
                if ("display".equals(lelanCardauthname)) {
                    //开启实名认证走实名逻辑
                    if (is_real) {//实名用户 直接支付
                        isRealPay(mContext, leLanPayParams);
                        return;
                    } else {//非实名用户
                        is_real = LeLanConfig.is_real;
                        if (is_real) {
                            isRealPay(mContext, leLanPayParams);
                            return;
                        } else {
                            // With visitor pay set to "display" the `RealNameTrip` screen opens in
                            // pay mode; otherwise the full `RealNameActivity` form opens with
                            // openmode "pay".
                            String lelanVisitorPay = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();
                            if ("display".equals(lelanVisitorPay)) {
                                Intent intent = new Intent(mContext, RealNameTrip.class);
                                intent.putExtra("is_pay", true);
                                mContext.startActivity(intent);
                                return;
                            } else {
                                Intent intent = new Intent(mContext, RealNameActivity.class);
                                intent.putExtra("openmode", "pay");

                                mContext.startActivity(intent);
                                return;
                            }
                        }

                    }
                } else {
                    //未开启接口时，判断用户类型（硬核 中等 宽松）
                    String lelanAuthPay = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
                    // "hard" mode routes exactly like the card-auth branch: real-name users go
                    // through `isRealPay`, others go to a real-name screen.
                    if ("hard".equals(lelanAuthPay)) {//硬核
                        if (is_real) {
                            isRealPay(mContext, leLanPayParams);
                            return;
                        } else {//非实名认证用户
                            String lelanVisitorPay = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();
                            if ("display".equals(lelanVisitorPay)) {
                                Intent intent = new Intent(mContext, RealNameTrip.class);
                                intent.putExtra("is_pay", true);
                                mContext.startActivity(intent);
                                return;
                            } else {
                                Intent intent = new Intent(mContext, RealNameActivity.class);
                                intent.putExtra("openmode", "pay");
                                mContext.startActivity(intent);
                                return;
                            }
                        }

                    } else if ("medium".equals(lelanAuthPay)) {//中等
                        Log.e(TAG, "pay:  LeLanConfig.is_real  >>>>     " + LeLanConfig.is_real);

                        // In "medium" mode unverified users are sent to real-name screens only
                        // while `IS_MEDIUM_COLSE` is false. Once it is true, they reach `startPay`
                        // directly without the adult check, while real-name users still go through
                        // `isRealPay`.
                        if (!LeLanConfig.is_real) {
                            if (!LeLanConfig.IS_MEDIUM_COLSE) {//尚未关闭
                                String lelanVisitorPay = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();
                                if ("display".equals(lelanVisitorPay)) {
                                    Intent intent = new Intent(mContext, RealNameTrip.class);
                                    intent.putExtra("is_pay", true);
                                    mContext.startActivity(intent);
                                    return;
                                } else {
                                    Intent intent = new Intent(mContext, RealNameActivity.class);
                                    intent.putExtra("openmode", "pay");
                                    mContext.startActivity(intent);
                                    return;
                                }
                            }
                        }

                        if (LeLanConfig.is_real) {//实名用户 去支付
                            isRealPay(mContext, leLanPayParams);
                            return;
                        } else {
                            startPay(mContext, leLanPayParams);
                            return;
                        }


                    } else {//宽松直接支付
                        // Any other auth-pay value, including null, is treated as lenient. The
                        // init result must be true. An unverified user is diverted only when
                        // visitor pay is "display". Every remaining case calls `startPay`
                        // directly, so the adult check never runs on this path.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().isResult()) {
                            if (!is_real) {
                                String lelanVisitorPay = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();
                                if ("display".equals(lelanVisitorPay)) {
                                    Intent intent = new Intent(mContext, RealNameTrip.class);
                                    intent.putExtra("is_pay", true);
                                    mContext.startActivity(intent);
                                    return;
                                }
                            }
                            Log.e(TAG, "pay: 支付吊起");
                            startPay(mContext, leLanPayParams);

                        } else {
                            // Without a successful init nothing is sent and the user is asked to
                            // initialise the SDK.
                            ToastUtil.showInfo(mContext, "请先初始化SDK");
                        }
                        return;
                    }


                }
            }
        }
    }


}
