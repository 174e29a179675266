/*
 * Singleton through which the game drives the SDK. init must run before any call that notifies the
 * listener: it stores the activity and listener, sets the base URL, registers the activity,
 * prepares the local database, and asks the server for its init info in a background task whose
 * result is stored and passed to onInitResult. A checked login reply fills LeLanConfig's static
 * token and adult flag and notifies the listener; onSwitch clears that state again. Login screen,
 * float ball and pay calls go to their helpers, while payCallBack and setAccouncement relay events
 * to the listener.
 */
package com.taldalia.game;

import android.app.Activity;

import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanInitInfoBuilder;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.LeLanSDKListener;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.net.InitRequest;
import com.taldalia.game.net.UrlConfig;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.CheckOrderUtils;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.PayUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.TaskUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.view.floatview.FloatingViewManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The domestic LeLan SDK's entry for the game: init, login, float ball, pay, switch account.
 * Results reach the game through its LeLanSDKListener.
 */
public class LeLanSDK {
    /**
     * Made lazily by getInstance, once per process.
     */
    private static LeLanSDK instance;

    /**
     * The activity from init; getAppId returns "" until it is set.
     */
    private Activity context;
    private LeLanSDKListener listener;
    /**
     * Until an init reply arrives, getLeLanInitInfo returns this placeholder with result false
     * instead of null.
     */
    private LeLanInitInfo leLanInitInfo = new LeLanInitInfoBuilder().setResult(false).createLeLanInitInfo();
    private LoginData loginData;
    /**
     * Set on the first successful login, so TaskUtils.setTime runs once per instance; onSwitch
     * does not reset it.
     */
    private boolean timing;

    /**
     * synchronized keeps two first callers from creating two instances.
     */
    public static synchronized LeLanSDK getInstance() {
        if (instance == null) {
            instance = new LeLanSDK();
        }
        return instance;
    }

    /**
     * Points the endpoints at the server (setting lelan.server.url, else the production host),
     * then asks it for the switches (sdk/init) and resumes polling of unfinished orders.
     */
    public void init(Activity activity, LeLanSDKListener sdkListener) {
        context = activity;
        listener = sdkListener;
        // The system property lelan.server.url replaces the default base URL; it is set here
        // before the init request is built.
        UrlConfig.setBaseUrl(System.getProperty("lelan.server.url", "https://api.example/"));
        ActivityUtil.getInstance().register(activity);
        DBUtils.getInstance().creads(activity);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<LeLanInitInfo>() {
                    @Override
                    public LeLanInitInfo doInBackground(IPublishProgress publishProgress, Object... params) {
                        try {
                            // Sent with an empty parameter map; an encoding error becomes null,
                            // which the post step reports as failure.
                            return InitRequest.init(new HashMap<String, String>());
                        } catch (UnsupportedEncodingException e) {
                            return null;
                        }
                    }
                })
                .setPostExecute(new IPostExecute<LeLanInitInfo>() {
                    @Override
                    public void onPostExecute(LeLanInitInfo info) {
                        if (info == null) {
                            // Code 1000 with "fail" stands for no reply at all, apart from the
                            // server's own codes.
                            listener.onInitResult(1000, "fail");
                            return;
                        }
                        // Stored even when result is false, so getLeLanInitInfo shows the server's
                        // answer; only a true result starts the unfinished-order check.
                        leLanInitInfo = info;
                        listener.onInitResult(info.getCode(), info.getMessage());
                        if (info.isResult()) {
                            CheckOrderUtils.getInstance(context).checkPayOrder(context);
                        }
                    }
                })
                .start();
    }

    /** Opens the login screen. */
    public void login(Activity activity) {
        StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
    }

    /** Logs in with the given params; loginType as in InitRequest.login. */
    public void login(final Activity activity, Map<String, String> params, int loginType) {
        NetRequests.loginAccount(activity, params, loginType, new Loginlistener() {
            @Override
            public void onLoginSuccess(LoginData data) {
                // The reply is checked even on this path: null, a nonzero code or missing data
                // goes to onLoginFailed, and null reports 1000 with "fail".
                if (data == null || data.getCode() != 0 || data.getData() == null) {
                    listener.onLoginFailed(data == null ? 1000 : data.getCode(), data == null ? "fail" : data.getMessage());
                    return;
                }
                loginData = data;
                LeLanConfig.login_token = data.getData().getToken();
                // Age 18 or more counts as adult; for example 17 gives false.
                LeLanConfig.IS_GROW_UP = data.getData().getAge() >= 18;
                // Clears the flag onSwitch set, ending the pending switch.
                LeLanConfig.SWITCH_ACCOUNT = false;
                if (!timing) {
                    timing = true;
                    TaskUtils.getInstance().setTime();
                }
                // Only the AccountLogin screen is closed; other callers keep their activity.
                if (activity instanceof AccountLogin) {
                    activity.finish();
                }
                listener.onLoginSuccess(data.getData().getAccount_id(), data.getData().getToken(),
                        data.getData().isIs_real(), data.getData().getAge());
            }
        });
    }

    public void showFloatBall(Activity activity) {
        FloatingViewManager.getInstance().show(activity);
    }

    public void pay(Activity activity, LeLanPayParams payParams) {
        PayUtils.getInstance().pay(activity, payParams);
    }

    /** Logs the account out; the game shows its login again. */
    public void onSwitch(Activity activity) {
        // Undoes the state a login set, so getLoginData returns null and the token is empty until
        // the next login.
        loginData = null;
        LeLanConfig.login_token = "";
        LeLanConfig.is_real = false;
        LeLanConfig.IS_GROW_UP = false;
        LeLanConfig.SWITCH_ACCOUNT = true;
        FloatingViewManager.getInstance().hide();
        listener.onSwitch();
    }

    public void setAccouncement(Announcement announcement) {
        listener.onAnnouncement(announcement);
    }

    public void payCallBack(String orderId, int price, String productId, String productName) {
        listener.onPaySuccess(orderId, price, productId, productName);
    }

    public Activity getContext() {
        return context;
    }

    public LeLanInitInfo getLeLanInitInfo() {
        return leLanInitInfo;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    /** meta-data LeLanAppId of the game's manifest. */
    public String getAppId() {
        // Read from the manifest meta-data through the init activity; "" before init.
        return context == null ? "" : Util.getStringDataFromXML(context, "LeLanAppId");
    }

    public String getChannelId() {
        // The static LeLanConfig.channel_id as text.
        return String.valueOf(LeLanConfig.channel_id);
    }
}
