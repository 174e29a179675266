/*
 * Acts as the single entry point a game calls for startup, login, payment, account binding,
 * analytics events and activity lifecycle forwarding, with results going back through one
 * ILeLanSDKListener. initData must run first: it stores the activity and the listener, builds the
 * shared CommonParameter from manifest meta-data, and starts the init request, the product-id
 * fetch and device activation. NetworkPrompt stores each init reply in the static leLanInit, and a
 * success arms InitializeFlag so the next login() runs initresult, which shows a maintenance
 * dialog, opens a login screen or quick-registers a random account. The login listeners hand
 * message codes to GeneralUtils.sendMessageToCallback, and leLanHandler handles those same codes:
 * it stores the login data, checks account bindings and only then reports the login to the game.
 * Most state is static and shared by every caller, including the last listener passed to initData.
 */
package com.example.sdklibrary.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CommonParameterBuilder;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.PlayerInfo;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.bean.SDKConfigInfo;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.bean.UserExtraData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.GoodIdsInfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.PermissionCallBack;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.listener.purchase.QueryRewardCallback;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.BindingTipsActivity;
import com.example.sdklibrary.ui.activity.ChoosePayType;
import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.AIHelpOperationUtils;
import com.example.sdklibrary.utils.DeviceUtils;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.GpEvaluateUtil;
import com.example.sdklibrary.utils.InstallReferrerUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MPermissionHelper;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.TranslateUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.VerifyCodeUtils;
import com.example.sdklibrary.utils.CaptchaUtils;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookShare;
import com.example.sdklibrary.utils.login.FbICallback;
import com.example.sdklibrary.utils.login.TwitterUtils;
import com.example.sdklibrary.utils.pay.GooglePlayHelper;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.MyCardPayUtils;
import com.example.sdklibrary.utils.pay.PayMentUtils;
import com.example.sdklibrary.utils.pay.SDKWebPayUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalia.ad.SYAction;
import com.taldalia.crash.CrashHandler;
import com.taldalia.sdk.push.TaldaLiaPush;

import adaptive.AdaptSwitch;
import app.dialog.CancelClickListener;
import app.dialog.ChainedClickListener;
import app.dialog.DismissOptionClickListener;
import app.dialog.LoadingDialog2;
import app.dialog.LoadingDialog3;
import app.dialog.LoginClickListener;
import app.dialog.LoginPromptDialog;
import app.dialog.SystemMaintenanceDialog;
import app.dialog.WarningDialog;
import app.network.ApiEndpoints;
import app.network.ParamBuilder;
import app.network.WebServerApi2;
import app.callback.AllbackinfoSuccessCallback;
import app.callback.AsyncAccountApi;
import app.callback.ConstAllbackinfoTask;
import app.callback.GoodIdsFetchTask;
import app.callback.GoodsInfoCallback;
import do_.do_.do_.listener.ExitAppListener;
import do_.do_.do_.listener.RetryNetworkListener;
import screenadapt.AutoSizeConfig2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Callers reach one instance through getInstance(). The static fields below are shared by every
 * instance, while mContext, InitializeFlag, token and the retry counters belong to whichever
 * instance is used, so an object made with the public constructor gets fresh copies of those
 * instance fields only.
 */
public class LeLanSDK {
    private static final String TAG = "LeLanSDK";
    /**
     * Assigned only by initData. Login, initresult, the toasts, dialogs and preference reads all
     * use it, so initData has to run before any of them.
     */
    public Activity mContext;
    private static LeLanSDK instance;
    /**
     * Static and replaced on every initData call, so replies to requests started earlier still go
     * to the most recently supplied listener. The handler, the pay helpers and the init flow call
     * it without a null check.
     */
    private static ILeLanSDKListener iLeLanSDKListener;
    /**
     * Written when leLanHandler processes a login success; otherwise getLoginData fills it with a
     * placeholder.
     */
    private static LoginData mloginData;
    private static CommonParameter commonParameter;
    /**
     * Stays null until getLeLanInitInfo stores a failed placeholder or NetworkPrompt stores a
     * server reply. login() and initresult decide their path from its isResult().
     */
    private static LeLanInitInfo leLanInit;
    /**
     * The saved-account list that initresult reads to choose between the login screen and quick
     * registration.
     */
    private List<SelectPhone> data = null;
    /**
     * Holds the "flag" preference, default true. When saved accounts exist, true opens
     * AccountLogin with isAuto set.
     */
    private Boolean flag;
    //初始化成功后首次调用 login 时走 initresult 流程
    private Boolean InitializeFlag = false;
    private String maintain;
    private Boolean result;
    private String first_page;
    /**
     * Only a successful refresh reply assigns this. A later 1003 reply to loginlistener sends it
     * back to the refresh request.
     */
    private String token;
    /**
     * A new dialog is built on every login success, and onDestroy dismisses only the latest one.
     */
    private static LoadingDialog2 welcomeDialogs;
    private MPermissionHelper mPermissionHelper;
    private static SDKConfigInfo mSDKConfigInfo;

    /**
     * Created near the end of initData, and only once the project and app ids pass the zero check.
     * While it is null, a login success skips setUserId and firebaseLogEvent does nothing.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Caps automatic init retries. With 5, the first request plus five retries can fail silently;
     * on the sixth failure, indexTryTime is already 5, so the retry dialog is shown instead.
     */
    private int maxTryTime = 5;
    /**
     * Counts retries for this instance across all initnetwork(true) calls. Nothing in this class
     * sets it back to zero.
     */
    private int indexTryTime = 0;
    /**
     * Counts the 3-second waits phoneActivate makes for a GAID. It starts at 0, the first wait
     * leaves it at 1 and the second at 2, after which activation is sent even without a GAID, so
     * there are at most two waits of about 6 seconds in total.
     */
    private int actNum = 0;

    public LeLanSDK() {
        LeLanLog.d("LeLanSDK init");
    }

    //防快速点击
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted pay() calls.
     */
    private static final int FAST_CLICK_DELAY_TIME = 7000;

    /**
     * Accepts a call when at least 7000 ms have passed since the last accepted one, and records
     * only accepted calls. Example: accepted at t=0, a call at t=5000 is refused and leaves
     * lastClickTime unchanged, and a call at t=7000 is accepted. The first call is accepted
     * because lastClickTime starts at 0.
     */
    private boolean btnInter() {
        boolean allowed;
        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            allowed = true;
        } else {
            allowed = false;
        }
        return allowed;
    }

    @SuppressLint("HandlerLeak")
    public static Handler leLanHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Two separate switches share one try. The first handles only the login success;
                // the second handles registration, pay results and binding. Any exception is
                // logged at the end and the message is dropped.
                switch (msg.what) {
                    case LeLanCode.CODE_LOGIN_SUCCESS://登录成功回调
                        LeLanLog.d("AAAAAAAAAA CODE_LOGIN_SUCCESS");
                        LoginData loginData = ((LoginData) msg.obj);
                        // Stored before any step that can throw, so getLoginData returns this
                        // object even if a later step fails.
                        mloginData = loginData;
                        try {
                            if (mFirebaseAnalytics != null) {
                                mFirebaseAnalytics.setUserId(loginData.getData().getAccount_id());
                            }
                        } catch (Exception e) {
                        }

                        // The welcome dialog is built on the SDK's stored activity, not on the
                        // activity that started the login.
                        welcomeDialogs = new LoadingDialog2.LoadingBuilder(LeLanSDK.getInstance().mContext, loginData.getData().getUser_type(), loginData.getData().getName()).show();

                        // Kept globally so later SDK requests can send the current session token.
                        LeLanConfig.login_token = loginData.getData().getToken();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", LeLanConfig.login_token);
                        // getLoginData now returns the object stored just above, so this is the
                        // same account id as loginData.
                        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                        // The game's onLoginSuccess is sent from inside this callback, so the game
                        // hears of the login only after the binding-list request has answered, on
                        // either success or error.
                        AsyncAccountApi.fetchBindingAccounts(params, new BindingAccountListListener() {
                            @Override
                            public void bindingAccountListSuccess(BindingAccountListBean bindingAccountListBean) {
                                try {
                                    if (bindingAccountListBean != null) {
                                        if (bindingAccountListBean.getCode() == 0) {
                                            LeLanLog.d("bindingAccountListSuccess bean = " + bindingAccountListBean.toString());
                                            // A non-empty binding list marks the account as bound.
                                            // An empty list marks it unbound and, unless the
                                            // account came from quick registration
                                            // (isDefaultRegister), opens BindingTipsActivity to
                                            // prompt the player.
                                            if ((bindingAccountListBean.getData() != null && bindingAccountListBean.getData().size() > 0)) {
                                                isBinding = true;
                                            } else {
                                                isBinding = false;
                                                if (!loginData.getData().isDefaultRegister()) {
                                                    Intent intent = new Intent(LeLanSDK.getInstance().getContext(), BindingTipsActivity.class);
                                                    LeLanSDK.getInstance().getContext().startActivity(intent);
                                                }
                                            }
                                        } else {
                                            isBinding = false;
                                        }
                                    } else {
                                        isBinding = false;
                                    }
                                } catch (Exception e) {
                                    isBinding = false;
                                }

                                // Reached whether or not the binding check succeeded: a null bean,
                                // a non-zero code or an exception only set isBinding to false
                                // before the login is reported.
                                iLeLanSDKListener.onLoginSuccess(loginData.getCode(),loginData.getData().getAccount_id(), loginData.getData().getTs(), loginData.getData().getTick(), loginData.getData().getName(),loginData.getData().isIs_reg_login(),loginData.getData().isIs_switch_login(),loginData.getData().isDefaultRegister());
                            }

                            @Override
                            public void bindingAccountListError() {
                                // On a request error, isBinding keeps whatever value it had from
                                // an earlier login.
                                iLeLanSDKListener.onLoginSuccess(loginData.getCode(),loginData.getData().getAccount_id(), loginData.getData().getTs(), loginData.getData().getTick(), loginData.getData().getName(),loginData.getData().isIs_reg_login(),loginData.getData().isIs_switch_login(),loginData.getData().isDefaultRegister());
                            }
                        });
                        // Order verification starts at each login success, right after the binding
                        // request is sent and without waiting for its answer.
                        VerifyOrderUtils.getInstance(getInstance().getContext()).startVerify(getInstance().getContext());

                        try {
                            // The SYAction module is initialized with debug off on every login;
                            // its failures are ignored so the login flow continues.
                            SYAction.setDebug(false);
                            SYAction.getInstance().initSYAction(getInstance().getContext(), false);
                        } catch (Exception e) {
                        }

                        break;
                }

                switch (msg.what) {
                    case LeLanCode.REGISTER_SUCCESS://注册游客登录成功
                        LoginData loginData_reg = ((LoginData) msg.obj);
                        break;
                    // Codes 16, 17 and 18 become the pay success, failure and cancel callbacks,
                    // each with its localized text. Only success carries the pay parameters from
                    // the message.
                    case 16:
                        LeLanPayParams payParams = ((LeLanPayParams) msg.obj);
                        iLeLanSDKListener.onPlaySuccess(16, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_pay_success"), payParams);
                        break;
                    case 17:
                        iLeLanSDKListener.onResult(17, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_pay_fail"));
                        break;
                    case 18:
                        iLeLanSDKListener.onResult(18, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_pay_cancel"));
                        break;
                    // A binding success sets the shared isBinding flag before the game is told
                    // which channel was bound.
                    case LeLanCode.BINDDING_SUCCESS:
                        isBinding = true;
                        BindingTypeBean channelPay = ((BindingTypeBean) msg.obj);
                        iLeLanSDKListener.onBindingSuccess(LeLanCode.BINDDING_SUCCESS, channelPay.getChannel());
                        break;
                }
            } catch (Exception e) {
                LeLanLog.e("leLanHandler e=" + e);
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the reply to a token refresh. On code 0 it keeps the new token and logs in again
     * with it, passing 3 as the login argument. Any other code only shows the server message.
     */
    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                RefreshToken.DataBean dataBean = refreshToken.getData();
                String newToken = dataBean.getToken();
                // kept for the refresh a 1003 reply to this login asks for
                token = newToken;
                HashMap<String, String> params = new HashMap<>();
                params.put("token", newToken);
                // The reply goes back to loginlistener, so a second 1003 answer starts another
                // refresh with the token stored just above.
                AsyncAccountApi.login(
                        mContext,
                        params,
                        3,
                        loginlistener
                );
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getnewtokenerror() {

        }
    };

    /**
     * 自动登陆监听
     */
    public Loginlistener loginlistener = new Loginlistener() {

        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean dataBean = loginData.getData();
            // Code 0 completes the login, 1003 refreshes the token, 1006 falls back to a device
            // login, and every other code shows the message and a login prompt.
            switch (code) {
                case 0:
                    Log.w(TAG, "login success");
                    InitializeFlag = false;

                    // For a login that also registered an account, the registration message is
                    // posted before the login success message.
                    if (dataBean.isIs_reg_login()) {
                        GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
                    }
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    break;

                case 1003:
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", token);
                    AsyncAccountApi.refreshToken(params, refreshTokenListener);
                    LeLanLog.d("AccountAuto code=" + code + "token过期");
                    break;

                case 1006:
                    LeLanLog.d("AccountAuto code=" + code + "token非法");
                    // regLogin's reply comes back to this same listener, so a second 1006 answer
                    // starts another device login.
                    regLogin();
                    break;


                default:
                    ToastUtil.showInfo(mContext, msg);

                    // The prompt's buttons get click listeners built from the builder, and its
                    // callback is an empty Callback2. The dialog can be dismissed by back press or
                    // an outside touch.
                    LoginPromptDialog.LoginPromptBuilder builder = new LoginPromptDialog.LoginPromptBuilder(mContext);
                    builder.listener = new LoginPromptDialog.Callback2() {
                    };
                    final LoginPromptDialog dialog = builder.dialog;
                    dialog.setContentView(builder.view);
                    builder.positiveButton.setOnClickListener(new LoginClickListener(builder));
                    builder.negativeButton.setOnClickListener(new CancelClickListener(builder));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    break;
            }
        }

        @Override
        public void onLonginFailed(String error) {
            // An empty error string shows the localized network-error text; any other string is
            // shown as it is.
            if (error.equals("")) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(mContext, error);
            }
        }
    };

    /**
     * Handles quick-registration replies. 2605 runs VerifyCodeUtils and registers again with its
     * ticket; 1122 registers again with a fresh random name and password; 0 logs in with the pair
     * just registered. Any other code, a verification failure or onFail produces no callback to
     * the game.
     */
    public AccountRegisterLister accountRegisterLister = new AccountRegisterLister() {
        @Override
        public void onSuccess(AccountRegisterData accountRegisterData) {
            LeLanLog.d("===== AccountRegisterLister accountRegisterData = " + accountRegisterData.toString());
            if (accountRegisterData.getCode() == 2605) {
                VerifyCodeUtils.getInstance().startVerify(mContext, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String, String> verifyResult) {
                        LeLanLog.d("AAAAAAAAAAAA! createAccount tick=" + verifyResult.get("ticket") + " rand_str=" + verifyResult.get("rand_str"));
                        createAccount(mContext, verifyResult);
                    }

                    @Override
                    public void onFail(String message) {
                        LeLanLog.d("AAAAAAAAAAAA! message " + message);
                    }
                });
            } else if (accountRegisterData.getCode() == 1122) {
                createAccount(mContext);
            } else if (accountRegisterData.getCode() == 0) {
                // The generated name is saved under "quickRegisterStatus". randomUserName and
                // randomPassword still hold the pair from the latest createAccount call, which is
                // the one this reply answers unless two registrations overlap.
                SharedPreferencesUtils.setParam(mContext, "quickRegisterStatus", randomUserName);
                LeLanLog.d("createAccount accountRegisterLister Success = quickRegisterName = " + randomUserName);
                HashMap<String, String> params = new HashMap<>();
                params.put("name", randomUserName);
                params.put("password", randomPassword);
                // Logs in with the new credentials, passing 0 as the login argument. A non-zero
                // answer shows the message and opens AccountLogin instead of reporting a login.
                AsyncAccountApi.login(mContext, params, 0, new Loginlistener() {
                    @Override
                    public void onLoginSuccess(LoginData loginData) {
                        if (loginData.getCode() != 0) {
                            ToastUtil.showInfo(mContext, loginData.getMessage());
                            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                            return;
                        }
                        // Setting agree_terms to "yes" makes initresult open AccountLogin on a
                        // later launch with no saved accounts, instead of registering yet another
                        // account.
                        SharedPreferencesUtils.setParam(mContext, "agree_terms", "yes");
                        // Marking the login as a default registration makes leLanHandler skip
                        // BindingTipsActivity for this account.
                        loginData.getData().setDefaultRegister(true);
                        GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    }

                    @Override
                    public void onLonginFailed(String error) {

                    }
                });
            }
        }

        @Override
        public void onFail(String message) {

        }
    };

    /**
     * Starts activities from mContext; the activity argument is not used. Without a successful
     * init reply, which includes the placeholder getLeLanInitInfo creates, it requests init with
     * retries and sets needLogin so NetworkPrompt calls login() again after success.
     */
    public void login(Activity context) {
        LeLanLog.e("AAA");
        LeLanInitInfo initData = LeLanSDK.getInstance().getLeLanInitInfo();
        if (initData.isResult()) {
            LeLanLog.d("初始化成功 InitializeFlag =" + InitializeFlag);
            // The first call after each init success takes the initresult path once; later calls
            // go straight to the account screens.
            if (InitializeFlag) {
                initresult(mContext, iLeLanSDKListener);
                InitializeFlag = false;
            } else {
                // Devices with saved accounts open the account switcher; otherwise the manual
                // login screen opens, with isAuto false.
                int phoneCount = UserUtils.getInstance().getSelectPhoneList(mContext).size();
                if (phoneCount > 0) {
                    Intent intent = new Intent(mContext, SwitchAccountActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AccountLogin.class);
                    intent.putExtra("isAuto", false);
                    mContext.startActivity(intent);
                }
            }
        } else {
            initnetwork(true);
            LeLanConfig.needLogin = true;
        }
    }

    /**
     * Static so the registration listener can log in with the pair generated by the latest
     * createAccount call.
     */
    private static String randomUserName = "";
    private static String randomPassword = "";

    /**
     * Generates a random name and password, keeps them for the code 0 login, and registers them
     * with user_type "1". The reply goes to accountRegisterLister.
     */
    private void createAccount(Context context) {
        HashMap<String, String> registerParams = new HashMap<>();
        String quickRegisterName, quickRegisterPassword;
        quickRegisterName = GeneralUtils.createAccountName();
        quickRegisterPassword = GeneralUtils.createPassword();
        LeLanLog.d("AccountLogin createAccount name= " + quickRegisterName);
        randomUserName = quickRegisterName;
        randomPassword = quickRegisterPassword;

        registerParams.put("name", quickRegisterName);
        registerParams.put("password", quickRegisterPassword);
        registerParams.put("user_type", "1");
        AsyncAccountApi.registerAccount(registerParams, accountRegisterLister);
    }

    /**
     * Same as the plain registration, but adds the ticket and rand_str from VerifyCodeUtils. It is
     * used after a 2605 reply.
     */
    private void createAccount(Context context, Map<String, String> verifyResult) {
        LeLanLog.d("!!!!!!!!!!!!!!! createAccount tick=" + verifyResult.get("ticket") + " rand_str" + verifyResult.get("rand_str"));
        HashMap<String, String> registerParams = new HashMap<>();
        String quickRegisterName = GeneralUtils.createAccountName();
        String quickRegisterPassword = GeneralUtils.createPassword();

        randomUserName = quickRegisterName;
        randomPassword = quickRegisterPassword;


        registerParams.put("name", quickRegisterName);
        registerParams.put("password", quickRegisterPassword);
        registerParams.put("user_type", "1");
        registerParams.put("ticket", verifyResult.get("ticket"));
        registerParams.put("rand_str", verifyResult.get("rand_str"));

        AsyncAccountApi.registerAccount(registerParams, accountRegisterLister);
    }

    /**
     * 返回页面注册游客账号
     */
    private void regLogin() {
        String deviceId = GeneralUtils.getAndroidID(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("user_type", "1");
        AsyncAccountApi.loginByToken(mContext, params, loginlistener);
    }

    /**
     * Static and shared. Set by leLanHandler on login and binding messages.
     */
    private static boolean isBinding = false;

    public boolean isBinding() {
        return isBinding;
    }

    /**
     * 获取SDK单例instance
     */
    public static LeLanSDK getInstance() {
        if (instance == null) {
            synchronized (LeLanSDK.class) {
                if (instance == null) {
                    instance = new LeLanSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 获取LeLanSDK的Context对象
     */
    public Activity getContext() {
        return mContext;
    }

    /**
     * Before initData builds the real parameters, or when initData rejects a zero project or app
     * id, this returns a placeholder with project and app id "0" and only the SDK version set.
     */
    public CommonParameter getCommonParameter() {
        if (commonParameter == null) {
            CommonParameterBuilder builder = new CommonParameterBuilder();
            commonParameter = builder.setProjectId("0").setAppId("0").setSdkVer(LeLanConfig.lelan_version).createCommonParameter();
        }
        return commonParameter;
    }


    /**
     * Creates and stores a failed placeholder with code INIT_DATA_NULL, so login() treats a
     * missing init reply as a failure and requests init. The placeholder stays until NetworkPrompt
     * replaces it.
     */
    public LeLanInitInfo getLeLanInitInfo() {
        if (leLanInit == null) {
            LeLanInitInfoBuilder builder = new LeLanInitInfoBuilder();
            leLanInit = builder.setResult(false).setCode(LeLanCode.INIT_DATA_NULL).setMessage(LanguageUtils.lanuage(mContext, "syhw_data_abnormal")).createLeLanInitInfo();
        }
        return leLanInit;
    }

    /**
     * 获取用户信息,只有在登陆成功之后才有用户信息
     */
    public LoginData getLoginData() {
        if (mloginData == null) {
            mloginData = new LoginData();
            mloginData.setCode(6);
            mloginData.setMessage(LanguageUtils.lanuage(mContext, "syhw_data_abnormal"));
            mloginData.setData(new LoginData.DataBean());
        }

        return mloginData;
    }

    public SDKConfigInfo getmSDKConfigInfo() {
        return mSDKConfigInfo;
    }

    public void setmSDKConfigInfo(SDKConfigInfo mSDKConfigInfo) {
        LeLanSDK.mSDKConfigInfo = mSDKConfigInfo;
    }

    /**
     * 请求初始化接口，flag 为 true 时失败会重试
     */
    public void initnetwork(boolean flag) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground() {
                    @Override
                    public Object doInBackground(IPublishProgress publishProgress, Object[] params) {
                        LeLanInitInfo leLanInitInfo = null;
                        try {
                            LeLanLog.d("initData LeLanProxy.init()");
                            leLanInitInfo = WebServerApi2.init();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return leLanInitInfo;
                    }
                })
                .setPostExecute(new NetworkPrompt(flag))
                .start(new Void[0]);
    }

    /**
     * What initnetwork does with the init reply; the retry dialog's listeners reach the SDK
     * through outer.
     */
    public class NetworkPrompt implements IPostExecute {
        /**
         * Gives the retry and exit listeners, which receive this NetworkPrompt, a way to reach the
         * SDK.
         */
        public final LeLanSDK outer = LeLanSDK.this;
        private final boolean flag;

        NetworkPrompt(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void onPostExecute(Object o) {
            LeLanInitInfo result = (LeLanInitInfo) o;
            // Every reply, success or failure, replaces the shared leLanInit that login() and
            // initresult read.
            leLanInit = result;
            LeLanLog.e("LeLanSDK", "initnetwork onPostExecute: leLanInit.isResult=" + leLanInit.isResult());
            if (leLanInit.isResult()) {
                // Marks the first login() after this success to go through
                // initresult(). If a login was requested while init was pending, it
                // runs now, once, provided a context has been set.
                InitializeFlag = true;
                LeLanConfig.initResult = true;
                // The game hears of the init success before any pending login starts.
                iLeLanSDKListener.onInitSuccess(leLanInit.getCode(), leLanInit.getMessage());
                if (mContext != null) {
                    if (LeLanConfig.needLogin) {
                        LeLanConfig.needLogin = false;
                        login(mContext);
                    }
                }
            } else {
                // initData passes false, so a failure at startup is only reported; a later login()
                // retries with flag true.
                if (flag) {
                    if (indexTryTime < maxTryTime) {
                        indexTryTime += 1;
                        // Each retry starts a new background request with its own NetworkPrompt.
                        initnetwork(true);
                    } else {
                        LoadingDialog3.LoadingDialogBuilder builder = new LoadingDialog3.LoadingDialogBuilder(mContext, 1);
                        // The dialog's confirm and cancel listeners both receive this
                        // NetworkPrompt.
                        builder.confirmListener = new RetryNetworkListener(this);
                        builder.cancelListener = new ExitAppListener(this);
                        builder.buildDialog().show();
                    }
                }

                LeLanConfig.initResult = false;
                // Runs for every failed attempt, including the silent retries, so the game can
                // receive CODE_INIT_FAIL several times during one retry sequence.
                iLeLanSDKListener.onResult(LeLanCode.CODE_INIT_FAIL, leLanInit.getMessage());

            }
            LeLanLog.d("onPostExecute   " + result.toString());
        }
    }

    /**
     * Decides from the init reply's maintain value. "display" shows the maintenance dialog,
     * "hidden" routes to login or quick registration, and any other value shows a server-error
     * toast. The listener argument is passed only to the maintenance dialog.
     */
    private void initresult(Context context, ILeLanSDKListener iLeLanSDKListener) {
        result = getInstance().getLeLanInitInfo().isResult();
        if (result) {
            first_page = leLanInit.getLeLanFirstPage();
            maintain = leLanInit.getLeLanMainTain();

            if ("display".equals(maintain)) {
                //系统维护弹框提示
                SystemMaintenanceDialog builder = new SystemMaintenanceDialog(context, iLeLanSDKListener) {
                    @Override
                    public void onBackPressed() {
                        super.onBackPressed();
                        ToastUtil.showInfo(context, LanguageUtils.lanuage(mContext, "syhw_system_upgrade"));
                        // Leaving the maintenance dialog with back shows the upgrade toast and
                        // reruns initData with the stored orientation, which requests init again.
                        LeLanSDK.getInstance().initData((Activity) context, LeLanConfig.screen_orientation, iLeLanSDKListener);
                    }
                };
                builder.show();
            } else if ("hidden".equals(maintain)) {
                //请求成功！维护时间外，跳登录页或者自动登录页面
                data = UserUtils.getInstance().getSelectPhoneList(mContext);
                // Read here but written elsewhere; the default true means auto login when no value
                // has been saved.
                flag = (Boolean) SharedPreferencesUtils.getParam(context, "flag", true);
                if (data != null && data.size() > 0) {
                    //跳转到自动登录
                    if (flag) {
                        Intent intent = new Intent(mContext, AccountLogin.class);
                        intent.putExtra("isAuto", true);
                        mContext.startActivity(intent);
                    } else {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountLogin.class);
                    }
                } else {
                    Locale locale;
                    if (Build.VERSION.SDK_INT >= 24) {
                        locale = context.getResources().getConfiguration().getLocales().get(0);
                    } else {
                        locale = context.getResources().getConfiguration().locale;
                    }
                    // The language is only logged; the choice below depends on agree_terms alone.
                    String language = locale.getLanguage();

                    String agreeTermStatus = (String) SharedPreferencesUtils.getParam(context, "agree_terms", "no");
                    LeLanLog.e("AAAA", "agreeTermStatus from sp is " + agreeTermStatus);
                    LeLanLog.e("AAAA", "locale.getLanguage() " + language);
                    // "no" is the default, so a device with no saved accounts that has never
                    // finished a quick registration gets a new random account automatically.
                    if ("no".equals(agreeTermStatus)) {
                        createAccount(mContext);
                    } else {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountLogin.class);
                    }
                }
            } else {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
            }
        }
    }

    /**
     * 发送身份信息
     */
    private void phoneActivate(Context context, String phoneimei) {
        String googleGaid = (String) SharedPreferencesUtils.getParam(mContext, "google_gaid", "");
        // Waits for the GAID that getGaid stores asynchronously. Each wait is a 3-second timer
        // that calls this method again from the timer thread.
        if (TextUtils.isEmpty(googleGaid) && actNum < 2) {
            try {
                Timer t2 = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        actNum++;
                        phoneActivate(context, phoneimei);
                    }
                };
                t2.schedule(timerTask, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        LeLanLog.d("激活的设备码" + phoneimei + ",gaid：" + googleGaid);

        // The network type is turned into a string by concatenation before being sent.
        String network = "" + NetAssistUtil.getNetworkType(context);
        String osVer = SystemUtil.getSystemVersion();
        String uniqueId = Util.getAndroidID(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("android_id", uniqueId);
        params.put("os_ver", osVer);

        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo result) {

                int activeCode = result.getCode();
                Log.e(TAG, "phoneActivate 设备激活 code=" + activeCode + " msg=" + result.getMessage());
                if (activeCode == 0) {
                    SharedPreferencesUtils.setParam(mContext, "phoneimei", phoneimei);
                } else {
                    try {
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                String phoneimei = Util.getImei(mContext);
                                phoneActivate(mContext, phoneimei);
                                timer.cancel();
                            }
                        }, 5000);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void allbackinfoerror() {
                // A request error is only logged; there is no retry on this path.
                LeLanLog.e("phoneActivate 调用设备激活接口 Error");
            }
        };
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new ConstAllbackinfoTask(params))
                .setPostExecute(new AllbackinfoSuccessCallback(allbackinfoListener))
                .start(new Void[0]);
    }

    /**
     * An empty or null URL calls onError without starting a share.
     */
    public void shareWithFacebook(String shareUrl, Activity activity, FbICallback<String> callback, String weChatToken) {
        if (!TextUtils.isEmpty(shareUrl))
            FaceBookShare.getInstance(activity).share(shareUrl, callback, weChatToken);
        else
            callback.onError();
    }

    public void onFBShareOnResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FaceBookShare.getInstance(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every pay type shares the one 7-second throttle. Type 1 and any unknown type use
     * GooglePlayHelper, 2 MyCardPayUtils, 3 MolPayUtils, 5 PayMentUtils and 7 SDKWebPayUtils; 4
     * opens ChoosePayType with the parameters under "pay_params". Example: after a call at t=0, a
     * call at t=3s only shows the hint.
     */
    public void pay(Activity activity, LeLanPayParams leLanPayParams, int type) {
        if (btnInter()) {
            switch (type) {
                case 1: //googlePlayPay
                    ProgressDialogUtil.getInstance().showProgressDialog(activity);
                    GooglePlayHelper.getInstance().getPay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
                case 3:  //MolPayPay
                    ProgressDialogUtil.getInstance().showProgressDialog(activity);
                    MolPayUtils.getInstance().pay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
                case 5:  //PaymentPay
                    ProgressDialogUtil.getInstance().showProgressDialog(activity);
                    PayMentUtils.getInstance().pay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
                case 2:     //MyCardPay
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext);
                    MyCardPayUtils.getInstance().pay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
                case 4: //跳转到ChoosePayType界面
                    Intent intent = new Intent(activity, ChoosePayType.class);
                    intent.putExtra("pay_params", leLanPayParams);
                    mContext.startActivity(intent);
                    break;
                case 7:
                    SDKWebPayUtils.getInstance().pay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
                default:
                    ProgressDialogUtil.getInstance().showProgressDialog(activity);
                    GooglePlayHelper.getInstance().getPay(activity, leLanPayParams, iLeLanSDKListener);
                    break;
            }
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(activity, "syhw_operation_quick_hint"));
        }
    }

    /**
     * 切换账号
     */
    public void onSwitchAccount(Activity context) {
        // getLoginData substitutes a placeholder, so AccountLogin opens only when the stored login
        // data has no data bean.
        LoginData loginData = getInstance().getLoginData();
        if (loginData != null && loginData.getData() != null) {
            StartActivityUtil.activityJumpNotFinish(context, PersonalActivity.class);
        } else {
            StartActivityUtil.activityJumpNotFinish(context, AccountLogin.class);
        }
    }

    /**
     * 账号绑定
     *
     * @param context
     */
    public void openBinding(Activity context) {
        LoginData loginData = getInstance().getLoginData();
        // A non-empty account id is required because getLoginData returns a non-null placeholder
        // before any login.
        if (loginData != null && loginData.getData() != null && !TextUtils.isEmpty(getInstance().getLoginData().getData().getAccount_id())) {
            StartActivityUtil.activityJumpNotFinish(context, BindingAccountListNewActivity.class);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_please_login_to_binding"));
        }
    }

    /**
     * 手机绑定
     *
     * @param context
     */
    public void showPhoneBinding(Activity context) {
        // Opens the phone-binding screen without any login check.
        StartActivityUtil.activityJumpNotFinish(context, PhoneBinding.class);
    }


    /**
     * Every result is passed to all four handlers regardless of requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        getInstance().onFBShareOnResult(activity, requestCode, resultCode, data);
        MyCardPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);

        /**
         * Twitter拉起界面返回的值
         */
        TwitterUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        // the slide captcha that the registration (code 2605) starts on the game's activity
        CaptchaUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks for confirmation before exiting. Confirming sends onExit with code 8 and finishes the
     * given activity; the dialog can also be dismissed by back press or an outside touch.
     */
    public void exit(Activity context, final ILeLanSDKListener iLeLanSDKListener) {
        WarningDialog.WarningDialogBuilder builder = new WarningDialog.WarningDialogBuilder(context);
        String title = LanguageUtils.lanuage(context, "syhw_exit_game");
        builder.titleView.setText(title);
        String message = LanguageUtils.lanuage(mContext, "syhw_whether_exit_game");
        builder.messageView.setText(message);
        final Activity activity = context;
        String confirmText = LanguageUtils.lanuage(context, "syhw_confirm");
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iLeLanSDKListener.onExit(8,LanguageUtils.lanuage(activity,"syhw_exit_game"));
                activity.finish();
            }
        };
        builder.positiveButton.setText(confirmText);
        // The confirm action is only handed to the builder; the positive button's own listener is
        // a ChainedClickListener built from that builder.
        builder.confirmListener = confirmListener;

        final Dialog myDialog = builder.dialog;
        myDialog.setContentView(builder.contentView);
        builder.positiveButton.setOnClickListener(new ChainedClickListener(builder));  // 决定
        builder.negativeButton.setOnClickListener(new DismissOptionClickListener(builder));  // 取消
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
    }

    /**
     * Must run before the other calls. It stores the activity and listener, sets the server and
     * parameters, and starts the init request, product query and device activation. A zero project
     * or app id stops after the toast: no init request is made, and the listener gets neither
     * onInitSuccess nor onResult from init.
     */
    public void initData(final Activity context, int launcherOrientation, final ILeLanSDKListener iLeLanSDKListener) {
        //Google Play ADID获取
        SharedPreferencesUtils.setParam(context, "google_gaid", "");
        getGaid();

        // LeLanConfig.isInit keeps the screen-adaptation setup to once per process, even when
        // initData runs again after a maintenance back press.
        if (!LeLanConfig.isInit) {
            LeLanLog.e("autosize初始化");
            AutoSizeConfig2 autoSizeConfig = AutoSizeConfig2.getInstance();
            ((AdaptSwitch) null).enabled = true;
            Application application = context.getApplication();
            AutoSizeConfig2.screen_orientation = launcherOrientation;
            autoSizeConfig.init(application, true, null).initialized = false;
            LeLanConfig.isInit = true;
        }

        // Assigns the static listener through the instance reference, replacing it for all
        // callers.
        this.iLeLanSDKListener = iLeLanSDKListener;
        mContext = context;
        // the crash plugin, once per process: Java crashes are uploaded (product "hwsdk", as the pay error reports)
        if (CrashHandler.getmContext() == null) {
            CrashHandler.getInstance().init(context.getApplicationContext(), LeLanConfig.lelan_version, true, "hwsdk");
        }

        List<SelectPhone> spData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
        LeLanLog.d(" initData spData=" + spData);
        LeLanLog.d(" initData spData == null" + (spData == null));

        // Every run forces the formal server type with pay sandbox 0.
        LeLanCode.SERVER_TYPE = LeLanCode.SERVER_FORMAL;
        LeLanConfig.PAY_SANDBOX = 0;

        // meta-data LeLanServerUrl points the SDK at another server (its pay, bind and recharge hosts too)
        String serverUrl = Util.getStringDataFromXML(context, "LeLanServerUrl");
        if (!TextUtils.isEmpty(serverUrl)) {
            ApiEndpoints.testPayHost = serverUrl;
            ApiEndpoints.testApiHost = serverUrl;
            ApiEndpoints.rechargeHost = serverUrl;
        }
        ApiEndpoints.setBaseUrl(TextUtils.isEmpty(serverUrl) ? "https://api.sdk.example/" : serverUrl);
        LeLanLog.d("serverType=" + LeLanCode.SERVER_TYPE);
        LeLanLog.d("serverUrl=" + "http://test.sdk.example/");

        LeLanConfig.screen_orientation = launcherOrientation;

        // A zero project or app id fails the check below.
        int leLanProjectId = Util.getIntDataFromXML(context, "LeLanProjectId");
        int leLanAppId = Util.getIntDataFromXML(context, "LeLanAppId");
        int leLanChannelId = Util.getIntDataFromXML(context, "LeLanChannelId");
        String leLanSecretEn = Util.getStringDataFromXML(context, "LeLanSecret");
        LeLanLog.d(" initData leLanChannelId = " + leLanChannelId);

        String leLanAdChannelId = Util.initADConfig(context);
        // An ad channel id of "0" only logs a warning; initialization continues.
        if ("0".equals(leLanAdChannelId)) {
            LeLanLog.e("/******************************************/");
            LeLanLog.e("正在使用默认广告 id：" + leLanAdChannelId);
            LeLanLog.e("/******************************************/");
        }


        if (leLanProjectId == 0 || leLanAppId == 0) {
            Toast.makeText(context, LanguageUtils.lanuage(mContext, "syhw_error_initializing_parameter"), Toast.LENGTH_LONG).show();
        } else {
            CommonParameterBuilder builder = new CommonParameterBuilder();
            // Replaces the placeholder that getCommonParameter would otherwise build, adding the
            // ad channel, channel id and secret read from meta-data.
            commonParameter = builder.setProjectId(leLanProjectId + "").setAppId(leLanAppId + "").setSdkVer(LeLanConfig.lelan_version).setAd_channel_id(leLanAdChannelId).setChannel_id(leLanChannelId + "").setApp_secret(leLanSecretEn).createCommonParameter();
            LeLanLog.d("LeLanSDK initData commonParameter=" + commonParameter.toString());

            HashMap<String, String> params = new HashMap<>();

            // Sends the server's product ids to GooglePlayHelper.queryAllGoods, or null when the
            // reply, its data or the id list is missing. The fetch request has no parameters of
            // its own.
            GoodIdsInfoListener goodIdsInfoListener = new GoodIdsInfoListener() {
                @Override
                public void getBackGoodsInfosuccess(GoodIdsInfo goodIdsInfo) {
                    if (goodIdsInfo != null && goodIdsInfo.getData() != null && goodIdsInfo.getData().getProduct_id() != null) {
                        GooglePlayHelper.queryAllGoods(context, goodIdsInfo.getData().getProduct_id());
                    } else {
                        GooglePlayHelper.queryAllGoods(context, null);
                    }
                }
            };
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new GoodIdsFetchTask(params))
                    .setPostExecute(new GoodsInfoCallback(goodIdsInfoListener))
                    .start(new Void[0]);

            String phoneimei = (String) SharedPreferencesUtils.getParam(mContext, "phoneimei", null);
            LeLanLog.d("phoneImei =" + phoneimei);

            // The install referrer is requested only while no "google_referrer" value is stored.
            String googleReferrer = String.valueOf(SharedPreferencesUtils.getParam(getInstance().getContext(), "google_referrer", ""));
            if (TextUtils.isEmpty(googleReferrer)) {
                try {
                    InstallReferrerUtils.getInstance().getConnect(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both branches start init without retries; only a device with no saved "phoneimei"
            // also runs activation.
            if (!TextUtils.isEmpty(phoneimei)) {
                initnetwork(false);
            } else {
                initnetwork(false);
                String phoneImei = Util.getImei(mContext);
                phoneActivate(mContext, phoneImei);
            }


            try {
                // A failure here is only logged, so the rest of the setup still runs.
                AIHelpOperationUtils.getInstance().init(mContext);
            } catch (Exception e) {
                LeLanLog.e("invalid init params : " + e);
            }
            TwitterUtils.getInstance().initTwitter(mContext);

            // Created only after the id check, so Firebase stays null when initData rejects the
            // parameters.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


            //五星评价 初始化
            GpEvaluateUtil.getInstance().init(context);

            String naverId = Util.getStringDataFromXML(context, "NaverId");
            String naverClientId = Util.getStringDataFromXML(context, "NaverClientId");
            String naverClientSecret = Util.getStringDataFromXML(context, "NaverClientSecret");
            LeLanSDK.getInstance().setNaverCallback();
            LeLanSDK.getInstance().initNaver(mContext, naverId, naverClientId, naverClientSecret);

            //初始化推送
            TaldaLiaPush.getInstance().init(mContext);
        }
    }

    /**
     * Uses a new single-thread executor on each call, so the lookups run off the calling thread.
     * The Adjust callback stores any non-empty id whenever it arrives. The DeviceUtils fallback
     * writes only while the preference is still empty, so it never replaces a value already
     * stored.
     */
    private void getGaid() {
        try {
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Adjust.getGoogleAdId(mContext, new OnDeviceIdsRead() {
                        @Override
                        public void onGoogleAdIdRead(String googleAdId) {
                            try {
                                if (!TextUtils.isEmpty(googleAdId)) {
                                    SharedPreferencesUtils.setParam(mContext, "google_gaid", googleAdId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        if (!TextUtils.isEmpty(DeviceUtils.getGoogleAdId(mContext)) && TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(mContext, "google_gaid", ""))) {
                            SharedPreferencesUtils.setParam(mContext, "google_gaid", DeviceUtils.getGoogleAdId(mContext));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Copies the string map into an object map; a null or empty map logs the event with no values.
     * The Android ID and IMEI are set on AppsFlyer after each event is logged.
     */
    public void appsFlyerLogEvent(String eventName, Map<String, String> value) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        if (value != null && value.size() > 0) {
            Iterator<Map.Entry<String, String>> interator = value.entrySet().iterator();
            while (interator.hasNext()) {
                Map.Entry<String, String> entry = interator.next();
                eventValue.put(entry.getKey(), entry.getValue());
            }
        }
        AppsFlyerLib.getInstance().logEvent(getInstance().mContext, eventName, eventValue);
        AppsFlyerLib.getInstance().setAndroidIdData(Util.getAndroidID(mContext));
        AppsFlyerLib.getInstance().setImeiData(Util.getImei(mContext));
    }

    /**
     * Every value goes into the bundle as a string; a null or empty map logs the event with no
     * parameters.
     */
    public void facebookLogEvent(String eventName, Map<String, String> value) {
        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
        Bundle facebookBundle = new Bundle();
        if (value != null && value.size() > 0) {
            Iterator<Map.Entry<String, String>> interator = value.entrySet().iterator();
            while (interator.hasNext()) {
                Map.Entry<String, String> entry = interator.next();
                facebookBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        logger.logEvent(eventName, facebookBundle);
    }

    /**
     * Does nothing until initData has created Firebase; values go into the bundle as strings.
     */
    public void firebaseLogEvent(String eventName, Map<String, String> value) {
        if (mFirebaseAnalytics != null) {
            Bundle firebaseBundle = new Bundle();
            if (value != null && value.size() > 0) {
                Iterator<Map.Entry<String, String>> interator = value.entrySet().iterator();
                while (interator.hasNext()) {
                    Map.Entry<String, String> entry = interator.next();
                    firebaseBundle.putString(entry.getKey(), entry.getValue());
                }
            }
            mFirebaseAnalytics.logEvent(eventName, firebaseBundle);
        }

    }

    /**
     * adjust推广
     *
     * @param eventName
     */
    public void adjustNormalEvent(String eventName) {
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);
    }

    /**
     * adjust支付
     *
     * @param eventName    标识
     * @param priceTag     金额
     * @param currencyType 货币类型
     */
    public void adjustPayEvent(String eventName, String priceTag, String currencyType) {
        // priceTag must parse as a plain decimal: "1.99" tracks revenue 1.99, while "$1.99" makes
        // parseDouble throw NumberFormatException before the event is sent.
        AdjustEvent orderPayEvent = new AdjustEvent(eventName);
        orderPayEvent.setRevenue(Double.parseDouble(priceTag), currencyType);
        Adjust.trackEvent(orderPayEvent);
    }

    /**
     * adjust推广
     *
     * @param eventName
     */
    public void adjustNormalEvent(String eventName, Map<String, String> value) {
        // Adds the map entries, then the account id, Android ID and SDK version as callback
        // parameters. getLoginData never returns null, so the account fields are added even before
        // login. An exception stops adding parameters, but the event is still tracked.
        AdjustEvent event = new AdjustEvent(eventName);
        try {
            if (value != null && value.size() > 0) {
                Iterator<Map.Entry<String, String>> interator = value.entrySet().iterator();
                while (interator.hasNext()) {
                    Map.Entry<String, String> entry = interator.next();
                    event.addCallbackParameter(entry.getKey(), entry.getValue());
                }
            }
            if (getInstance().getLoginData() != null && getInstance().getLoginData().getData() != null) {
                event.addCallbackParameter("account_id", getInstance().getLoginData().getData().getAccount_id());
                event.addCallbackParameter("unique_id", Util.getAndroidID(getInstance().getContext()));
                event.addCallbackParameter("sdk_ver", LeLanConfig.lelan_version);
            }
        } catch (Exception e) {

        }

        Adjust.trackEvent(event);
    }

    /**
     * Only the locale's country decides: a TW locale such as zh_TW gives "TWD", and anything else,
     * such as en_US, gives "USD". The language is only logged.
     */
    public String getCurrencyType(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String country = locale.getCountry();
        String language = locale.getLanguage();
        LeLanLog.e("地区" + country + "," + language);
        if (country.equals("TW")) {
            return "TWD";
        } else {
            return "USD";
        }
    }

    /**
     * Returns the formatted price of the first SKU whose id matches. It returns "" for an empty
     * id, a null SKU list or no match.
     */
    public String getGoodsPrice(String productId) {
        String returnV = "";
        List<SkuDetails> skulists = GooglePlayHelper.skulists;
        if (!TextUtils.isEmpty(productId) && skulists != null) {
            for (int i = 0; i < skulists.size(); i++) {
                if (productId.equals(skulists.get(i).getSku())) {
                    returnV = skulists.get(i).getPrice();
                    break;
                }
            }
        }

        return returnV;
    }

    /**
     * Keeps the order of the requested ids and adds the first matching SKU for each. Ids without a
     * match are skipped and repeated ids repeat their entry. Example: a request for a, x, b
     * against SKUs a and b gives [a, b]. A null or empty array, or a null SKU list, gives an empty
     * list.
     */
    public List<GoodsBean> getGoodsPrice(String[] productId) {
        List<SkuDetails> skulists = GooglePlayHelper.skulists;
        List<GoodsBean> goodsBeanList = new ArrayList<>();
        if (productId != null && productId.length != 0) {
            if (skulists != null) {
                for (int i = 0; i < productId.length; i++) {
                    for (int j = 0; j < skulists.size(); j++) {
                        if (productId[i].equals(skulists.get(j).getSku())) {
                            GoodsBean goodsBean = new GoodsBean();
                            goodsBean.setPrice_currency_code(skulists.get(j).getPriceCurrencyCode());
                            goodsBean.setPrice(skulists.get(j).getPrice());
                            goodsBean.setProductId(skulists.get(j).getSku());
                            goodsBeanList.add(goodsBean);
                            break;
                        }
                    }
                }
            }
        }

        return goodsBeanList;
    }

    /**
     * facebook 达成等级事件
     *
     * @param activity       活动
     * @param levelNumerical 等级
     */
    public void logAchievedLevelEvent(Activity activity, String levelNumerical) {
        // Sends the level as the fb_level parameter of the standard level-achieved event.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_level", levelNumerical);
        logger.logEvent("fb_mobile_level_achieved", bundle);
    }

    /**
     * facebook 完成注册事件
     *
     * @param activity           活动
     * @param registrationMethod 注册类型
     */
    public void logCompletedRegistrationEvent(Activity activity, String registrationMethod) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", registrationMethod);
        logger.logEvent("fb_mobile_complete_registration", bundle);
    }

    /**
     * facebook 解锁成就
     *
     * @param activity                 活动
     * @param unlockedAchievementEvent 成就类型
     */
    public void logUnlockedAchievementEvent(Activity activity, String unlockedAchievementEvent) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_description", unlockedAchievementEvent);
        logger.logEvent("fb_mobile_achievement_unlocked", bundle);
    }

    /**
     * Facebook完成引导事件
     *
     * @param activity        活动
     * @param activateGuideId 名称
     */
    public void logCompletedTutorialEvent(Activity activity, String activateGuideId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", activateGuideId);
        bundle.putInt("fb_success", 1);
        logger.logEvent("fb_mobile_tutorial_completion", bundle);
    }

    /**
     * facebook 购买事件
     *
     * @param activity    活动
     * @param currencyStr 币种
     * @param price       价格
     */
    public void logPurchasedEvent(Activity activity, int num, String productId,
                                  String productType, String currencyStr, double price) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle bundle = new Bundle();
        bundle.putInt("fb_num_items", num);
        bundle.putString("fb_content_type", productId);
        bundle.putString("fb_content_id", productType);
        bundle.putString("fb_currency", currencyStr);
        // Currency.getInstance accepts only ISO 4217 codes such as "USD"; any other string throws
        // IllegalArgumentException and nothing is logged.
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currencyStr), bundle);
    }

    /**
     * Passes the arguments and callback straight to TranslateUtils.
     */
    public void translate(String status, String maxage, final TranslateCallback translateCallback) {
        TranslateUtils.getInstance().translate(status, maxage, translateCallback);
    }


    /**
     * Forwards to GooglePlayHelper; the callback receives the result of consuming the
     * pre-registration reward.
     */
    public void consumeGooglePreRegisterGoods(Activity activity, RegistrationInfo registrationInfo, ConsumeRewardCallback consumeRewardCallback) {
        GooglePlayHelper.consumeGooglePreRegistrationEntity(activity, registrationInfo, consumeRewardCallback);
    }


    /**
     * Forwards to GooglePlayHelper to check the pre-registration reward for productId; the answer
     * arrives through queryRewardCallback.
     */
    public void judgePreRegisterQueryGoods(Activity activity, String productId, QueryRewardCallback queryRewardCallback) {
        GooglePlayHelper.checkGooglePreRegistrationEntity(activity, productId, queryRewardCallback);
    }

    public void openNaver(Activity activity, String templateId) {
    }

    public void setNaverCallback() {
    }

    public void startNaverFeed(Activity activity, int naverFeedId, boolean isWifiLoInAutomatically) {
    }

    public void initNaver(Activity activity, String clientId, String callbackScheme, String naverFeedClientCode) {
    }

    public void finishNaver() {
    }

    /**
     * 启动用户中心
     */
    public void startHelpAc(Activity activity) {
        // Opens UserCenter from the given activity.
        activity.startActivity(new Intent(activity, UserCenter.class));
    }

    /**
     * 提交用户信息
     *
     * @param userExtraData
     */
    public void submitExtraData(UserExtraData userExtraData) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (getInstance().getLoginData() != null && getInstance().getLoginData().getData() != null) {
                map.put("account_id", getInstance().getLoginData().getData().getAccount_id());
                map.put("account_name", getInstance().getLoginData().getData().getName());
            }
            map.put("role_id", userExtraData.getRoleID());
            map.put("role_name", userExtraData.getRoleName());
            map.put("server_id", userExtraData.getServerID());
            map.put("server_name", userExtraData.getServerName());
            map.put("role_level", userExtraData.getRoleLevel());
            map.put("role_vip_level", userExtraData.getRoleVipLevel() + "");
            map.put("map_params", ParamBuilder.getInstance().getBaseParams());

            SYAction.getInstance().submitRoleData(userExtraData.getDataType(), map);

        } catch (Exception e) {

        }
    }

    /**
     * Only tells the game's listener to switch; the activity argument is not used.
     */
    public void onSwitch(Activity activity) {
        iLeLanSDKListener.onSwitch();
    }

    /**
     * Forwards to GpEvaluateUtil with the given context.
     */
    public void launchAppDetail(Context activity) {
        GpEvaluateUtil.getInstance().evaluate(activity);
    }

    public void onCreate() {
    }

    /**
     * SYAction receives each stop, resume and pause with the activity passed in.
     */
    public void onStop(Activity activity) {
        SYAction.getInstance().onStop(activity);
    }

    public void onStart() {
        // Unlike the other lifecycle calls, this one sends the stored mContext instead of an
        // activity argument.
        SYAction.getInstance().onStart(mContext);
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        SYAction.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SYAction.getInstance().onPause(activity);
    }

    public void onNewIntent() {
    }


    /**
     * Forwards the request code and grant results only when a permission helper exists; the
     * permission names are not passed on.
     */
    public void onRequestPermissionsResult(int responseCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(responseCode, permissionCallBack, grantResults);
    }

    /**
     * Both outcomes read the IMEI and start device activation, so activation runs whether or not
     * the permission was granted.
     */
    private PermissionCallBack permissionCallBack = new PermissionCallBack() {
        @Override
        public void permissionRegisterError(String... deniedPermissions) {
            String imei = Util.getImei(mContext);
            phoneActivate(mContext, imei);
        }

        @Override
        public void permissionRegisterSuccess(String... grantedPermissions) {
            LeLanLog.d("LeLanSDK permissionCallBack permissionRegisterSuccess");
            String imei = Util.getImei(mContext);
            LeLanLog.d("LeLanSDK permissionCallBack permissionRegisterSuccess phoneimei=" + imei);
            phoneActivate(mContext, imei);
        }

    };


    /**
     * Bound to the main looper when the instance is created.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * post() queues the runnable, so it runs later on the main thread even when the caller is
     * already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    /**
     * Stops SYAction, releases the permission helper if one exists, and dismisses the latest
     * welcome dialog. The static state is left as it is.
     */
    public void onDestroy() {
        SYAction.getInstance().onDestroy();
        if (mPermissionHelper != null) {
            mPermissionHelper.destroy();
        }

        if (welcomeDialogs != null) {
            welcomeDialogs.dismiss();
        }
    }


    public void showConversation(PlayerInfo playerInfo) {
        // Forwards the player details to AIHelpOperationUtils, which was set up in initData.
        AIHelpOperationUtils.getInstance().showConversation(playerInfo);
    }

    private void showTestActivity(Activity context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }


}
