/*
 * Runs the reset-password-by-email screen. The email field may be prefilled from the modify_email
 * extra; the user then requests a code, enters it with a new password and submits. Click and focus
 * listeners constructed with this activity do that work against its public fields. A code request
 * result arrives in emailCodeListener, which on success starts a ForgetCountdownTask thread and
 * resets the countdown; a reset result arrives in resetPwdListener. After a successful reset, a
 * locally saved record for the email gets its token refreshed through refreshTokenListener, and
 * every path from there returns to AccountLogin.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.ForgetBackToLoginClickListener;
import app.ui.listeners.ForgetFocusHideClickListener;
import app.ui.listeners.ForgetFocusShowListener;
import app.ui.listeners.ForgetClearClickListener;
import app.ui.listeners.ForgetPasswordToggleClickListener;
import app.ui.listeners.SendEmailCodeListener;
import app.ui.listeners.ResetPasswordClickListener;
import app.ui.listeners.ForgetCountdownTask;
import app.callback.AsyncAccountApi;

import java.util.HashMap;

public class ForgetActivity extends BaseActivity {
    public ImageView backView;
    public ImageView clearEmailButton;
    public Context context = this;
    // 是否已获取验证码
    public boolean countingDown = true;
    // 再次获取验证码请等待的倒计时变量。
    public int countdownSeconds = 62;
    /**
     * Whether the new password is shown in clear text; it starts false, so the password is hidden.
     */
    public Boolean passwordVisible = false;
    // 保存用户修改时输入的password
    public String newPassword;
    //邮箱账号输入框
    public EditText emailInput;
    //邮箱验证码输入框
    public EditText verifyCodeInput;
     //获取邮箱验证码按钮
    public TextView getCodeText;
    //新密码输入框
    public EditText newPasswordInput;
    //添加预览新密码图片，点击时预览密码
    public ImageView previewPasswordButton;
    //提交按钮
    public Button submitbutton;
    //保存用户的邮箱
    public String email;
    //保存用户的邮箱验证码
    public String verifyCode;

    /**
     * Opens the login screen and finishes this one, the same move onBackPressed makes, for callers
     * that have no key event.
     */
    public static void backToLogin(ForgetActivity activity) {
        activity.startActivity(new Intent(activity, AccountLogin.class));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The login screen is started explicitly after the default handling, so back returns to
        // AccountLogin.
        startActivity(new Intent(ForgetActivity.this, AccountLogin.class));
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_forget_password"), null);
        // API 26 requests no orientation. Other versions apply landscape or portrait from
        // LeLanConfig, and any other value leaves the default.
        if(Build.VERSION.SDK_INT == 26) {//兼容android8.0
            //不强制横竖屏
        } else {//默认android8.0外的其他版本强制横竖屏
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                //设置横屏
                Log.e("ForgetActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                //设置竖屏
                Log.e("ForgetActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        backView=(ImageView) findViewById(ResourceUtil.getId(context,"img_back"));
        emailInput= (EditText)findViewById(ResourceUtil.getId(context,"et_email_address"));
        // InputAccountActivity hands on the email bound to the account it looked up
        if (getIntent().getStringExtra("modify_email") != null) {
            // When the extra is absent, getStringExtra returns null and the field stays empty.
            emailInput.setText(getIntent().getStringExtra("modify_email"));
        }
        clearEmailButton= (ImageView)findViewById(ResourceUtil.getId(context,"img_clear_email"));
        verifyCodeInput=(EditText) findViewById(ResourceUtil.getId(context,"et_email_verify_code"));
        getCodeText=(TextView) findViewById(ResourceUtil.getId(context,"view_get_email_verify_code"));
        newPasswordInput=(EditText)findViewById(ResourceUtil.getId(context,"ed_new_password"));
        previewPasswordButton= (ImageView)findViewById(ResourceUtil.getId(context,"img_preview_password"));
        submitbutton=(Button)findViewById(ResourceUtil.getId(context,"btn_submit"));
       //返回
        backView.setOnClickListener(new ForgetBackToLoginClickListener(this));
        // Focus changes on the new-password field and on the code field go to separate listener
        // classes, each given this activity.
        newPasswordInput.setOnFocusChangeListener(new ForgetFocusHideClickListener(this));

        verifyCodeInput.setOnFocusChangeListener(new ForgetFocusShowListener(this));


        clearEmailButton.setOnClickListener(new ForgetClearClickListener(this));

        previewPasswordButton.setOnClickListener(new ForgetPasswordToggleClickListener(this));


//用户关联邮箱点击获取验证码监听
        getCodeText.setOnClickListener(new SendEmailCodeListener(this));

        submitbutton.setOnClickListener(new ResetPasswordClickListener(this));
    }

    /**
     * Sets countingDown on the given activity and returns the value passed in, so it can be set
     * and tested in one expression.
     */
    public static boolean setCodeRequested(ForgetActivity activity, boolean countingDown) {
        activity.countingDown = countingDown;
        return countingDown;
    }
    //UI监听回调，TouchView布局的回调监听
    @Override
    public void gettouchlistenersuccess(Boolean aBoolean) {
        // A touch reported from the touch layout drops focus from the new-password field and hides
        // the clear-email button.
        newPasswordInput.clearFocus();
        clearEmailButton.setVisibility(View.GONE);
    }
    //用户重置密码的监听：
    public ResetPwdListener resetPwdListener= new ResetPwdListener() {
        @Override
        public void getreserpswerror() {

        }

        @Override
        public void getresetpswsucceess(ResetPwdInfo resetpwddata) {
            //获取返回的code 值
            int code=resetpwddata.getCode();
            String msg=resetpwddata.getMessage();
            Log.e("ForgetActivity", "getresetpswsucceess: msg   >>   "+msg);
            if (code==0){

                // The list query runs before the lookup by email on the same UserUtils
                // instance; keep that order.
                UserUtils.getInstance().getSelectPhoneList(ForgetActivity.this);//查询数据库有没有邮箱相关的数据
                // The lookup uses the email field as it stands at callback time, not anything in
                // the response, so email must already hold the address the reset was made for.
                SelectPhone data1=UserUtils.getInstance().getUserDataByEmail(ForgetActivity.this , email);
                // If a saved record matches email, its token is refreshed and navigation waits
                // for the refresh callback. If none matches, the screen goes straight to login.
                if (data1 != null){
                    //更新token
                    HashMap<String, String> params = new HashMap<>();
                    // The saved record's token is sent as the single "token" parameter of the
                    // refresh call.
                    params.put("token", data1.getToken());
                    AsyncAccountApi.refreshToken(params,refreshTokenListener);

                }else {
                    Intent intent = new Intent(ForgetActivity.this, AccountLogin.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                // A nonzero code keeps the user on the form and shows the server's message.
                ToastUtil.showInfo(context, msg);
            }
        }
    };
    //用户刷新token的监听
    public RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokenerror() {
            // Refresh failure and refresh success both start AccountLogin and finish the same way;
            // the returned RefreshToken is not used in this class.
            LeLanLog.d( "refreshTokenListener getnewtokensuccess");
            Intent intent = new Intent(ForgetActivity.this, AccountLogin.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            LeLanLog.d( "refreshTokenListener getnewtokensuccess");
            Intent intent = new Intent(ForgetActivity.this, AccountLogin.class);
            startActivity(intent);
            finish();
        }
    };
    //获取邮箱验证码监听
    public EmailCodeListener emailCodeListener= new EmailCodeListener() {
        @Override
        public void ongetsmscodeFailed(String errormsg) {
            // A network failure only shows a toast; the get-code control is left in whatever state
            // the click listener put it.
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));
        }

        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String msg=allbackinfo.getMessage();

            if (code==0) {
                // On success, countingDown is set true, the countdown thread is started with this
                // activity, and countdownSeconds is set to 61. The task can reach both values
                // through the activity's public fields.
                countingDown = true;
                // 再启动计时器和更新控件
                new Thread(new ForgetCountdownTask(ForgetActivity.this)).start();
                countdownSeconds = 61;
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_get_email_code_success"));

            }else {
                // Nonzero code: getCodeText is enabled again so another request can be made, and
                // the server's message is shown.
                getCodeText.setEnabled(true);
                ToastUtil.showInfo(context, msg);
                LeLanLog.d("验证码code "+code+",msg "+msg);
            }
        }

    };
}
