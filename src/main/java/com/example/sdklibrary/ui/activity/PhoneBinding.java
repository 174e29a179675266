/*
 * Phone-binding screen: the user enters a number, requests an SMS code and submits it to bind the
 * account. smsCodeListener handles the code-request reply: on code 0 it disables the send button
 * and starts a countdown thread. phoneBindListener handles the bind reply: on success it closes
 * the screen, opening the announcement screen first when needed. The back key depends on
 * bindingLevel, read from the SDK init info. The countdown fields are public, and the countdown
 * task and click listeners receive this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

import app.dialog.CodeNotReceivedDialog;
import app.ui.listeners.PhoneBindingFocusListener;
import app.ui.listeners.PhoneBindingFocusClearListener;
import app.ui.listeners.ClearTextListener;
import app.ui.listeners.PhoneBindingContinueListener;
import app.ui.listeners.PhoneBindingDialogListener;
import app.ui.listeners.PhoneBindingSendCodeListener;
import app.ui.listeners.PhoneBindingVerifyListener;
import app.ui.listeners.PhoneBindingCountdownTask;

import java.io.File;

/**
 * 手机绑定
 */

public class PhoneBinding extends BaseActivity {
    public Context context = this;
    public EditText phoneEdit, smsCodeEdit;
    public TextView noReceiveText;
    public Button bindButton;
    public RelativeLayout grayCloseLayout;
    public ImageView deleteImage;

    public Boolean isRealName;
    public CodeNotReceivedDialog phoneHelper;
    public Button getSmsCodeButton;
    public String token;
    public String bindingLevel;
    public Boolean isInitResult;
    public String savedPhoneNumber;
    //当前倒计时数值
    public int smsCountdown = 62;
    //是否可以请求验证码
    public boolean canRequestSms = true;
    public String lastSentPhone;


    /**
     * Static helper that sets the flag on the given activity and returns the same value, so it can
     * be used inside an expression.
     */
    public static boolean setCanRequestSms(PhoneBinding binding, boolean canRequestSms) {
        binding.canRequestSms = canRequestSms;
        return canRequestSms;
    }

    @Override
    public void gettouchlistenersuccess(Boolean click) {
        phoneEdit.clearFocus();
        deleteImage.setVisibility(View.GONE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root_view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_phone_binding"), null);
        // Skipped on API 26; otherwise LeLanConfig.screen_orientation chooses landscape or
        // portrait, and other values keep the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screen_orientation = LeLanConfig.screen_orientation;
            if (screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("PhoneBinding", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("PhoneBinding", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(root_view);
        getSmsCodeButton = findViewById(ResourceUtil.getId(context, "phonebinding_getsmscode_btn"));
        bindButton = findViewById(ResourceUtil.getId(context, "immediately_binding_btn"));
        phoneEdit = findViewById(ResourceUtil.getId(context, "phonebinding_phone_ed"));
        smsCodeEdit = findViewById(ResourceUtil.getId(context, "phonebinding_smscode_ed"));
        noReceiveText = findViewById(ResourceUtil.getId(context, "noreceive_getsmscode_text"));
        grayCloseLayout = findViewById(ResourceUtil.getId(context, "gray_close_rl"));
        deleteImage = findViewById(ResourceUtil.getId(context, "phonebinding_deleteimage"));

        // Fallback source for the token, used only when no "selectphone" entry is found through
        // GetSelectphoneUtil.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hwjohn.data");
        if (GetSelectphoneUtil.GetSelectPhone(context, "selectphone") != null) {
            token = GetSelectphoneUtil.GetSelectPhone(context, "selectphone").getToken();
        } else {
            token = GetSelectphoneUtil.getSelectBySd(file).getToken();
        }
        isInitResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        Intent intent = getIntent();
        // Defaults to false when the launching Intent lacks "is_real".
        if (intent != null) {
            isRealName = intent.getBooleanExtra("is_real", false);
        }

        // When init did not succeed, bindingLevel stays null, so none of the back-key branches
        // match and the back key does nothing.
        if (isInitResult) {
            bindingLevel = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        } else {
            bindingLevel = null;
        }

        phoneEdit.setOnFocusChangeListener(new PhoneBindingFocusListener(this));
        smsCodeEdit.setOnFocusChangeListener(new PhoneBindingFocusClearListener(this));
        deleteImage.setOnClickListener(new ClearTextListener(this));
        grayCloseLayout.setOnClickListener(new PhoneBindingContinueListener(this));
        noReceiveText.setOnClickListener(new PhoneBindingDialogListener(this));
        getSmsCodeButton.setOnClickListener(new PhoneBindingSendCodeListener(this));
        bindButton.setOnClickListener(new PhoneBindingVerifyListener(this));
    }

    /**
     * Callback for the SMS-code request. A failure shows a localized network-error text instead of
     * the error string it receives.
     */
    public SmsCodelistener smsCodeListener = new SmsCodelistener() {
        @Override
        public void ongetsmscodeFailed(String error) {
            ToastUtil.showInfo(context,LanguageUtils.lanuage(context,"syhw_request_net_error"));
        }

        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackInfo) {
            int code = -1;
            code = allbackInfo.getCode();
            String msg = allbackInfo.getMessage();
            // Code 0 re-allows requests, disables the send button and starts a new countdown
            // thread per success, with smsCountdown set back to 62. A non-zero code shows the
            // server message and leaves the button as it was.
            if (code == 0) {
                canRequestSms = true;
                getSmsCodeButton.setEnabled(false);
                new Thread(new PhoneBindingCountdownTask(PhoneBinding.this)).start();
                smsCountdown = 62;
                ToastUtil.showInfo(context,LanguageUtils.lanuage(context,"syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(context, msg);
            }
        }
    };
    /**
     * Callback for the bind request; only the success path has a body.
     */
    public PhoneBindListener phoneBindListener = new PhoneBindListener() {
        @Override
        public void phonebinderror() {
        }

        @Override
        public void phonebindsucces(Bindphone alllogininfo) {

            int times = -1;
            times = alllogininfo.getCode();
            String msg = alllogininfo.getMessage();
            if (times == 0) {
                Log.e("PhoneBinding", "phonebindsucces: " + new Bindphone.DataBean().getPhone_number());
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_phone_binding_success"));
                // Both conditions must hold: the init notice value must equal "display" (a null
                // value throws here), and SharedPreferencesUtils must report a notice day. Then
                // the announcement screen opens before this one finishes; otherwise it just
                // finishes.
                if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(context)) {
                    Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            } else {
                ToastUtil.showInfo(context, msg);
            }
        }

    };



    /**
     * For the back key this always returns false without calling super, so the default back
     * handling never runs. "hard" keeps the user here with a prompt, "medium" hands over to
     * real-name verification in login mode, "gentle" closes, and null or any other level does
     * nothing. Other keys go to the default handling.
     */
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){//把手机返回按钮禁用
            if ("hard".equals(bindingLevel)) {
                ToastUtil.showInfo(context,LanguageUtils.lanuage(context,"syhw_please_binding_phone"));
            } else if ("medium".equals(bindingLevel)) {
                Intent intent = new Intent(PhoneBinding.this, RealnameActivity.class);
                intent.putExtra("openmode", "login");
                startActivity(intent);
                finish();
            } else if ("gentle".equals(bindingLevel)) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode,  event);
    }

}
