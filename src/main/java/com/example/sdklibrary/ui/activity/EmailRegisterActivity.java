/*
 * Shows the email sign-up screen. onCreate inflates a layout found by name through ResourceUtil
 * and may lock the orientation. It then looks up each control and attaches one listener object per
 * control, each built with this activity. Those listeners can reach the public fields here: the
 * inputs, the flags codeRequested, passwordVisible and agreeChecked, and the countdown, so the
 * activity serves as their shared state. The result of an email code request comes back through
 * emailCodeListener. On code 0 it only shows a toast; on any other code it re-enables the get-code
 * control.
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
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.EmailRegisterBackListener;
import app.ui.listeners.EmailSendCodeClickListener;
import app.ui.listeners.EmailRegisterPasswordToggleListener;
import app.ui.listeners.EmailRegisterAgreeToggleListener;
import app.ui.listeners.EmailAgreementClickListener;
import app.ui.listeners.EmailPrivacyClickListener;
import app.ui.listeners.EmailRegisterSubmitListener;

public class EmailRegisterActivity extends BaseActivity {
    // 页面的容器上下文
    public Context context = this;
    // 返回
    public ImageView mBackImg;
    /**
     * 与邮箱和输入相关所有的控件变量
     */

    public EditText emailInput;  //  邮箱输入框
    public EditText verifyCodeInput;    //  邮箱验证码输入框
    public TextView getCodeText;    //  获取验证码控件
    public EditText passwordInput;  //  密码输入框
    public ImageView previewPasswordButton;   //  预览密码控件
    public ImageView confirmCheckIcon;   //  勾选 与 未勾选 的控件
    public TextView mUserProtocolTv; //  用户协议
    public TextView mPrivacyProtocolTv;  //  隐私条例
    public Button mRegisterBtn;  //  注册控件
    // 再次获取邮箱验证码前等待的倒计时变量。
    public int countdownSeconds = 62;
    // 用户当前是否已获取验证码，标记获取还是输入验证码。
    public boolean codeRequested = true;
    // 密码是否明文显示 / 用户协议是否勾选
    public Boolean passwordVisible = false;
    public Boolean agreeChecked = false;
    public Boolean activeFlag;
    /**
     * The chained assignment stores Boolean.TRUE in activeFlag and then the same value in
     * aBoolean, so both start as TRUE.
     */
    public Boolean aBoolean = activeFlag = Boolean.TRUE;
    // 用户输入的邮箱账号中的数据
    public String email;
    // 用户输入的邮箱验证码中的数据
    public String verifyCode;
    // 用户输入的密码数据
    public String password;
    // 获取邮箱验证码的结果回调
    public EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodeFailed(String errormsg) {
            // A transport failure only shows a generic network-error toast; getCodeText is not
            // re-enabled here, unlike the nonzero-code branch below.
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));
        }

        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String msg=allbackinfo.getMessage();
            // Code 0 means the request was accepted. Any other code re-enables getCodeText so the
            // user can ask again, and shows the server's own message.
            if (code==0) {

                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_get_email_code_success"));
            }else {
                getCodeText.setEnabled(true);
                ToastUtil.showInfo(context, msg);
                LeLanLog.d("code "+code+",msg "+msg);
            }
        }
    };

    /**
     * Stores the flag on the given activity and returns the same value, so a caller can set and
     * test it in one expression; for example, if (setCodeRequested(a, false)) sets the flag and
     * never enters the branch.
     */
    public static boolean setCodeRequested(EmailRegisterActivity activity, boolean codeRequested) {
        activity.codeRequested = codeRequested;
        return codeRequested;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the login screen is started explicitly and this one
        // finished, so the back key always leads to AccountLogin.
        startActivity(new Intent(EmailRegisterActivity.this, AccountLogin.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_email_register"), null);
        // On API 26 no orientation is requested. On every other version, LANDSCAPE or PORTRAIT
        // from LeLanConfig is applied, and any other configured value leaves the default.
        if(Build.VERSION.SDK_INT == 26) {//兼容android8.0
            //不强制横竖屏
        } else {//默认android8.0外的其他版本强制横竖屏
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                //设置横屏
                Log.e("SMSRegister", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                //设置竖屏
                Log.e("SMSRegister", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Views are looked up only after setContentView, because findViewById searches the content
        // view. Ids come from ResourceUtil by resource name rather than from generated constants.
        this.setContentView(view);
        mBackImg = (ImageView) findViewById(ResourceUtil.getId(context, "img_back"));
        emailInput = (EditText) findViewById(ResourceUtil.getId(context, "ed_email"));
        verifyCodeInput = (EditText) findViewById(ResourceUtil.getId(context, "ed_email_verify_code"));
        getCodeText = (TextView) findViewById(ResourceUtil.getId(context, "text_get_verify_code"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(context, "ed_password"));
        previewPasswordButton = (ImageView) findViewById(ResourceUtil.getId(context, "img_preview_password"));
        confirmCheckIcon = (ImageView) findViewById(ResourceUtil.getId(context, "img_confirm_check"));
        mUserProtocolTv = (TextView) findViewById(ResourceUtil.getId(context, "text_user_protocol"));
        mPrivacyProtocolTv = (TextView) findViewById(ResourceUtil.getId(context, "text_privacy_protocol"));
        mRegisterBtn = (Button) findViewById(ResourceUtil.getId(context, "btn_register"));
        // Each listener is constructed with this activity, which gives it access to the public
        // fields above; the click behaviour itself lives in those classes.
        mBackImg.setOnClickListener(new EmailRegisterBackListener(this));
        getCodeText.setOnClickListener(new EmailSendCodeClickListener(this));
        previewPasswordButton.setOnClickListener(new EmailRegisterPasswordToggleListener(this));
        confirmCheckIcon.setOnClickListener(new EmailRegisterAgreeToggleListener(this));
        mUserProtocolTv.setOnClickListener(new EmailAgreementClickListener(this));
        mPrivacyProtocolTv.setOnClickListener(new EmailPrivacyClickListener(this));
        mRegisterBtn.setOnClickListener(new EmailRegisterSubmitListener(this));


    }




    @Override
    public void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+ activityCount);
        // activityActive and activityCount are inherited from BaseActivity. The screen finishes
        // itself on pause only when activityActive is false and activityCount is not 1.
        if (!activityActive&&activityCount!=1) {
            LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+ activityActive);
            finish();
        }
    }

    @Override
    public void gettouchlistenersuccess(Boolean aBoolean) {
    }
}
