/*
 * Lists which of the user's third-party accounts are already bound and binds Facebook or Google
 * accounts to the signed-in account. onCreate builds the views, attaches click listeners, shows a
 * non-cancelable loading dialog and calls loadBindingAccounts, whose reply greys out and locks
 * each row that is already bound. The Facebook and Google sign-in helpers report back through this
 * activity's listener methods, which pass the ids they obtain to bindAccount.
 * BindingResultCallback handles that reply and reuses markFacebookBound and markGoogleBound. Both
 * the list load and the bind react to server code 1003 by refreshing the token and repeating the
 * same request.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.dialog.ProgressDialog;
import app.ui.listeners.OpenPersonalListener;
import app.ui.listeners.CloseBindingListListener;
import app.ui.listeners.LoginCheckListener;
import app.ui.listeners.BindingSignInListener;
import app.ui.listeners.EmailBindingJumpListener;
import app.device.utils.DeviceCompatUtils;
import app.callback.AsyncAccountApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the listener for both sign-in helpers it creates in onCreate, so their results arrive in
 * facebookLoginSuccess, fackbookLoginFail, onGoogleSuccess and onGoogleFail below.
 */
public class BindingAccountListNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener , GoogleLogin.GoogleListener{
    /**
     * 返回上级页面
     */
    public ImageView backImage;
    /**
     * 关闭页面
     */
    public ImageView closeImage;
    /**
     * 上下文
     */
    public Context context = this;

    /**
     * 邮箱绑定
     */
    public RelativeLayout emailBindingLayout;
    /**
     * FaceBook 绑定
     */
    public RelativeLayout facebookBindingLayout;
    /**
     * Google 绑定
     */
    public RelativeLayout googleBindingLayout;

    /**
     * Google 登录方式
     */
    public GoogleLogin googleLogin = null;

    public static final int defaultCode = 0;

    /**
     * Created in onCreate; onActivityResult passes every result to its callback manager, and
     * facebookLoginSuccess logs it out again once the ids are read.
     */
    public FaceBookLogin faceBookLogin = null;
    /**
     * 显示绑定状态
     */
    public TextView googleTextView, facebookTextView, emailTextView;
    /**
     * Holds the latest reply from loadBindingAccounts and is replaced on every call, including the
     * repeat after a token refresh.
     */
    public BindingAccountListBean bindingAccountListBean;

    /**
     * 进度条
     */
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_binding_account_list_new"), null);

        // On every API level except 26 (Build.VERSION_CODES.O) the orientation from LeLanConfig is
        // forced; on 26, or when the config holds neither landscape nor portrait, the activity
        // keeps whatever orientation it already has.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("BindingAccountList", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("BindingAccountList", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);

        backImage = (ImageView) findViewById(ResourceUtil.getId(context, "img_back"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(context, "img_close"));

        emailBindingLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_email_binding"));
        facebookBindingLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_facebook_binding"));
        googleBindingLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_google_binding"));

        // Both helpers are created before the dialog and the network call, and onActivityResult
        // uses them without a null check, so they must exist for the whole life of the activity.
        faceBookLogin = new FaceBookLogin(this);
        faceBookLogin.setFacebookListener(this);
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);

        googleTextView = (TextView) findViewById(ResourceUtil.getId(context, "google_tv_show"));
        facebookTextView = (TextView) findViewById(ResourceUtil.getId(context, "facebook_tv_show"));
        emailTextView = (TextView) findViewById(ResourceUtil.getId(context, "email_tv_show"));

        // Typeface.createFromAsset throws when the font asset is missing; the empty catch then
        // leaves the three labels in their default typeface instead of failing onCreate.
        try {
            Typeface mediumTypeface = Typeface.createFromAsset(LeLanSDK.getInstance().getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            googleTextView.setTypeface(mediumTypeface);
            facebookTextView.setTypeface(mediumTypeface);
            emailTextView.setTypeface(mediumTypeface);
        } catch (Exception e) {
        }

        ArrayList<String> initLoginTypes = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanShowLoginType();

        if (initLoginTypes != null && initLoginTypes.size() > 0) {
            for (int i = 0; i < initLoginTypes.size(); i++) {
                if ("8".equals(initLoginTypes.get(i))) {
                    // no Twitter view on this screen
                }
                if ("9".equals(initLoginTypes.get(i))) {
                    // no Line view on this screen
                }
            }
        }

        // Row listeners live in separate classes that receive this activity; bound rows are later
        // made unclickable by markFacebookBound, markGoogleBound or the email branch of
        // loadBindingAccounts.
        backImage.setOnClickListener(new OpenPersonalListener(this));

        closeImage.setOnClickListener(new CloseBindingListListener(this));
        facebookBindingLayout.setOnClickListener(new LoginCheckListener(this));
        googleBindingLayout.setOnClickListener(new BindingSignInListener(this));
        emailBindingLayout.setOnClickListener(new EmailBindingJumpListener(this));

        loadingDialog = new ProgressDialog(this,ResourceUtil.getStyleId(this,"loading_progress_dialog"));
        loadingDialog.getWindow().setDimAmount(6);
        // The dialog is shown here and hidden only through dismissLoading, which the list reply
        // and several sign-in callbacks call.
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division happens first, so the size moves in steps of 480 pixels of screen
        // width: a 1080-pixel-wide screen gives 1080 / 480 = 2, then 2 * 120 = 240 pixels square.
        lp.width = DeviceCompatUtils.getScreenWidth(this) / 480 * 120;
        lp.height = DeviceCompatUtils.getScreenWidth(this) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        loadBindingAccounts();
    }

    /**
     * Sends the login token and account id from LeLanSDK's login data, then walks the returned
     * list of bound type strings. A 4 locks the Facebook row, 5 the Google row and 10 the email
     * row; 8 and 9 change no view, and other values are ignored. A reply with a null or empty list
     * leaves every row as it is.
     */
    public final void loadBindingAccounts() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
        map.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        AsyncAccountApi.fetchBindingAccounts(map, new BindingAccountListListener() {
            @Override
            public void bindingAccountListSuccess(BindingAccountListBean bean) {
                bindingAccountListBean = bean;
                if (bindingAccountListBean != null) {
                    if (bindingAccountListBean.getCode() == 0) {
                        if (bindingAccountListBean.getData() !=null && bindingAccountListBean.getData().size()> 0) {
                            for (int i=0;i<bindingAccountListBean.getData().size();i++){
                                LeLanLog.e("BindingAccountList  judgeAccount  bean.getData() "+ bindingAccountListBean.getData().toString());
                                if ("4".equals(bindingAccountListBean.getData().get(i))){
                                    markFacebookBound(BindingAccountListNewActivity.this);
                                }else if ("5".equals(bindingAccountListBean.getData().get(i))){
                                    markGoogleBound(BindingAccountListNewActivity.this);
                                }else if ("8".equals(bindingAccountListBean.getData().get(i))){
                                    ResourceUtil.getDrawableId(context, "gray_button_style");
                                    // no Twitter view on this screen
                                }else if ("9".equals(bindingAccountListBean.getData().get(i))){
                                    ResourceUtil.getDrawableId(context, "gray_button_style");
                                    // no Line view on this screen
                                }else if ("10".equals(bindingAccountListBean.getData().get(i))){
                                    // Email gets the same bound look that the two mark methods
                                    // apply, written inline here: bound background, the
                                    // have-binding label, half opacity and no taps.
                                    emailBindingLayout.setBackgroundResource(ResourceUtil.getDrawableId(context, "email_bind_button_style"));
                                    emailTextView.setText(getString(ResourceUtil.getStringId(context, "syhw_have_binding")));
                                    emailBindingLayout.setAlpha(0.5f);
                                    emailBindingLayout.setClickable(false);
                                }
                            }
                        }
                    }else if (bindingAccountListBean.getCode() == 1003) {
                        LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                        RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                            @Override
                            public void onRefreshSuccess(String token) {
                                loadBindingAccounts();
                            }

                            @Override
                            public void onRefreshFailure(int code, String message) {
                                ToastUtil.showInfo(context, "message=" + message);
                            }
                        });
                    }
                }
                // Runs after every success reply, including a 1003 reply before its refresh
                // finishes. The repeated load therefore ends with the dialog already gone, and
                // dismissLoading then finds a null field and does nothing.
                dismissLoading();
            }

            @Override
            public void bindingAccountListError() {

            }
        });
    }

    /**
     * Static and taking the activity, so BindingResultCallback can apply the same look after a
     * successful bind: bound background, the have-binding text, taps ignored and half opacity.
     */
    public static void markGoogleBound(BindingAccountListNewActivity activity) {
        activity.googleBindingLayout.setBackgroundResource(
                ResourceUtil.getDrawableId(
                        activity.context,
                        "google_bind_button_style"
                )
        );

        activity.googleTextView.setText(
                activity.getString(
                        ResourceUtil.getStringId(
                                activity.context,
                                "syhw_have_binding"
                        )
                )
        );

        activity.googleBindingLayout.setClickable(false);
        activity.googleBindingLayout.setAlpha(0.5f);
    }

    /**
     * Facebook counterpart of markGoogleBound, used by loadBindingAccounts for type 4 and by
     * BindingResultCallback after a Facebook bind.
     */
    public static void markFacebookBound(BindingAccountListNewActivity activity) {
        activity.facebookBindingLayout.setBackgroundResource(
                ResourceUtil.getDrawableId(
                        activity.context,
                        "facebook_bind_button_style"
                )
        );

        activity.facebookTextView.setText(
                activity.getString(
                        ResourceUtil.getStringId(
                                activity.context,
                                "syhw_have_binding"
                        )
                )
        );

        activity.facebookBindingLayout.setClickable(false);
        activity.facebookBindingLayout.setAlpha(0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all four sign-in helpers whatever its requestCode, so each helper
        // receives results from any started activity. Twitter and Line are reached through their
        // singletons although this screen shows no rows for them.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        TwitterUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        LineUtils.getInstance().onActivityResult(requestCode, resultCode, data);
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
     * FaceBook 获取 OauthId 和 NickName 成功
     */
    @Override
    public void facebookLoginSuccess(String oauthId, String nickName, String name, String firstName, String lastName) {
        // The Facebook session is logged out as soon as the ids arrive, and the bind then uses
        // only these values. Both must be non-empty; otherwise the row is made clickable again so
        // the user can retry.
        LeLanLog.d("Facebook 登录成功 " + oauthId + "==" + nickName);
        faceBookLogin.logout();
        dismissLoading();
        if (!TextUtils.isEmpty(oauthId) && !TextUtils.isEmpty(nickName)) {
            // 4 is the Facebook type, the same value loadBindingAccounts checks and
            // BindingResultCallback switches on.
            bindAccount(4, nickName, oauthId);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_get_info_failure"));
            facebookBindingLayout.setClickable(true);
        }
    }

    @Override
    public void fackbookLoginFail(String message) {
        dismissLoading();
        LeLanLog.d("Facebook 登录失败");
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
    }

    /**
     * Google 获取 OauthId 和 NickName 成功
     */
    @Override
    public void onGoogleSuccess(String oauthId, String nickName, String headerUrl) {
        LeLanLog.d("Google 登录成功 " + oauthId + "==" + nickName);
        // Signs the Google account out as soon as the ids arrive. With both values present the
        // bind uses type 5; otherwise a toast is shown and the row is made clickable again.
        googleLogin.sinOut();
        if (!TextUtils.isEmpty(oauthId) && !TextUtils.isEmpty(nickName)) {
            HashMap<String, String> map = new HashMap<>();
            bindAccount(5, nickName, oauthId);
        } else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_get_info_failure"));
            googleBindingLayout.setClickable(true);
        }
    }

    @Override
    public void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        dismissLoading();
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_login_failure"));
    }

    /**
     * Posts the bind request with the account id from the login data, the token held in
     * LeLanConfig.login_token and the user type as a decimal string (4 becomes "4"). The callback
     * keeps the type, nickname and oauth id, so a 1003 reply can resend the identical request
     * after a token refresh.
     */
    public final void bindAccount(int loginType,String nickName,String oauthId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        map.put("token", LeLanConfig.login_token);
        map.put("oauth_id",oauthId);
        map.put("user_type",loginType + "");
        map.put("nickname",nickName);

        AsyncAccountApi.bindThirdAccount(map, new BindingResultCallback(this,loginType,nickName,oauthId));
    }

    /**
     * Nulls the field after dismissing, so later calls do nothing. The dialog is built only in
     * onCreate, so once dismissed it is not shown again for this activity.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
