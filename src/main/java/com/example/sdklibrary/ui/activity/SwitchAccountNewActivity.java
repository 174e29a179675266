/*
 * Lets a player switch to another account from a grid of login types, with Google and Facebook
 * sign-in helpers that report back to this activity. A sign-in result arrives in onActivityResult
 * and is passed to the helpers, which then call onGoogleSuccess or facebookLoginSuccess. Those
 * methods send the provider id and token to AsyncAccountApi along with one of the listener fields.
 * The listeners share LeLanConfig.login_token: if it is non-empty before the update, the result is
 * marked as a switch login, then the new token replaces it and the SDK callback gets the login
 * before every tracked activity is finished. A server reply counts as success only when its code
 * equals DEFAULT_CODE.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.LoginTypeBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.callback.AsyncAccountApi;
import app.device.utils.DeviceCompatUtils;
import app.dialog.ProgressDialog;
import app.ui.listeners.SwitchAccountContinueClickListener;
import app.ui.listeners.SwitchAccountLoginTypeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换账号
 */
public class SwitchAccountNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {

    /**
     * The server result code that all three login listeners treat as success; any other code shows
     * the server message as a toast.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Set when the instance is created, so it is this activity and can be cast to Activity where a
     * jump needs one.
     */
    public Context context = SwitchAccountNewActivity.this;
    public RelativeLayout backLayout;
    public RecyclerView loginTypeRecycler;
    // 谷歌登录 helper类
    public GoogleLogin googleLogin = null;
    // Facebook 登录 helper类
    public FaceBookLogin facebookLogin = null;
    /**
     * Written under the "flag" preference key after a successful Google or Facebook switch; it
     * starts as true.
     */
    public Boolean flagValue = true;
    /**
     * Holds the dialog made by showLoadingDialog; dismissLoadingDialog sets it back to null, so a
     * second dismiss call does nothing.
     */
    public ProgressDialog loadingDialog;
    /**
     * Filled from the "isBack" intent extra in onCreate, and false when the extra is absent.
     */
    public Boolean isBack = false;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = ResourceUtil.getLayoutId(context, "activity_switch_accout_new");
        View view = inflater.inflate(layoutId, null);

        // On API 26 no orientation is requested; on other levels LeLanConfig.screen_orientation
        // picks landscape or portrait, and any other value leaves the orientation unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("BindingAccount", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("BindingAccount", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        isBack = getIntent().getBooleanExtra("isBack", false);
        // The helpers get this activity and report back through the listener interfaces it
        // implements, so they must exist before any result reaches onActivityResult.
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);
        facebookLogin = new FaceBookLogin(this);
        facebookLogin.setFacebookListener(this);
        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "real_back"));
        //切换账号、绑定账号方式切换
        loginTypeRecycler = (RecyclerView) findViewById(ResourceUtil.getId(context, "recl_login"));
        LoginTypeAdapter adapter = new LoginTypeAdapter(context);
        // The column count depends on how many login types the adapter holds: more than four, for
        // example five, gives two columns and three rows, while four or fewer or a null list gives
        // one column.
        List<LoginTypeBean> loginTypes = adapter.loginTypes;
        GridLayoutManager layoutManager;
        if (loginTypes != null && loginTypes.size() > 4) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new GridLayoutManager(context, 1);
        }
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        loginTypeRecycler.setLayoutManager(layoutManager);
        loginTypeRecycler.setAdapter(adapter);
        // Taps on a login type and on the back area are handled by listener classes that receive
        // this activity instance.
        adapter.setOnClickListener(new SwitchAccountLoginTypeListener(SwitchAccountNewActivity.this));
        //点击返回键的事件
        backLayout.setOnClickListener(new SwitchAccountContinueClickListener(SwitchAccountNewActivity.this));

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Every result goes to all four helpers (Google, Facebook, Twitter and Line) in turn, each
     * with the same request code, result code and data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        TwitterUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        LineUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGoogleSuccess(String id, String token, String nickname) {
        LeLanLog.e("Google 登录成功 " + id);
        // The helper is signed out as soon as the id and token arrive, before they are checked, so
        // a failed check also leaves it signed out.
        googleLogin.sinOut();

        // The server call needs both the Google id and the token; if either is null or empty the
        // user sees the localized failure message and no request is made.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_login_failure"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        AsyncAccountApi.loginWithGoogleToken(SwitchAccountNewActivity.this, id, token, googleLoginListener);
    }

    @Override
    public void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        dismissLoadingDialog();
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_login_failure"));
    }


    /**
     * Handles the server reply to the Google token login; a success code with no data object shows
     * a server data error toast instead of logging in.
     */
    public GoogleLoginListener googleLoginListener = new GoogleLoginListener() {
        @Override
        public void onGoogleLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("AccountLogin" + " onLoginSuccess" + " code=" + code + " msg=" + msg);
            LoginData.DataBean dataBean = loginData.getData();
            if (code == DEFAULT_CODE) {
                if (dataBean != null) {
                    //标识是切换账号的，后面login会用到
                    if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                        loginData.getData().setIs_switch_login(true);
                    }
                    LeLanConfig.login_token = dataBean.getToken();
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    SharedPreferencesUtils.setParam(context, "flag", flagValue);
                    // Runs last, after the callback has the login data and the preference is
                    // written, and closes every activity that ActivityUtil tracks.
                    ActivityUtil.getInstance().finishAllActivity();

                } else {
                    ToastUtil.showInfo(context, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                }
            } else {
                ToastUtil.showInfo(context, msg);
            }
        }
    };

    @Override
    public void facebookLoginSuccess(String id, String token, String nickname, String avatarUrl, String jsonInfo) {
        LeLanLog.e("Facebook 登录成功 " + id);
        // The Facebook session is logged out and the loading dialog dismissed before the id and
        // token are checked, so both happen even when the check fails.
        facebookLogin.logout();
        dismissLoadingDialog();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
            return;
        }
        //调 FBLogin
        AsyncAccountApi.loginWithFacebook(this, id, token, facebookLoginListener);
    }

    @Override
    public void fackbookLoginFail(String errMsg) {
        dismissLoadingDialog();
        LeLanLog.e("Facebook 登录失败");
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
    }

    /**
     * Handles the server reply to the Facebook login with the same token, callback, preference and
     * finish steps as the Google listener, in the same order.
     */
    public FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
        @Override
        public void onFacebookLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("FacebookLogin onLoginSuccess" + " code=" + code + " msg=" + msg);
            LoginData.DataBean dataBean = loginData.getData();
            if (code == DEFAULT_CODE) {
                String token = dataBean.getToken();
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }
                LeLanConfig.login_token = token;
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                SharedPreferencesUtils.setParam(context, "flag", flagValue);
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                ToastUtil.showInfo(context, msg);
            }
        }

    };

    /**
     * Builds a loading dialog that does not dim the screen, cannot be cancelled and is centred on
     * screen.
     */
    public void showLoadingDialog() {
        loadingDialog = new ProgressDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        // 加上下面代码设置背景透明
        loadingDialog.getWindow().setDimAmount(0);
        loadingDialog.show();

        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height use integer division, so the screen width is first reduced to whole
        // multiples of 480: a 1080 px wide screen gives 1080 / 480 = 2, times 120 = 240 px square.
        lp.width = (DeviceCompatUtils.getScreenWidth(this) / 480) * 120;
        lp.height = (DeviceCompatUtils.getScreenWidth(this) / 480) * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Unlike the provider listeners, this one dismisses the loading dialog first, and it neither
     * writes the "flag" preference nor replaces login_token.
     */
    public Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            dismissLoadingDialog();
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean dataBean = loginData.getData();
            if (code == DEFAULT_CODE) {
                boolean is_reg_login = dataBean.isIs_reg_login();
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    loginData.getData().setIs_switch_login(true);
                }
                // A login that also registered the account sends REGISTER_SUCCESS first;
                // CODE_LOGIN_SUCCESS is then sent in every success case.
                if (is_reg_login) {
                    GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
                }
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                ToastUtil.showInfo(context, msg);
                // 失败后重新打开切换账号页面
                StartActivityUtil.activityJumpNotFinish((Activity) context, SwitchAccountNewActivity.class);
            }
        }

        @Override
        public void onLonginFailed(String reason) {
            // An empty reason falls back to the localized network error text; any other reason is
            // shown as given.
            if (reason.equals("")) {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(context, reason);
            }
        }
    };


}
