/*
 * Hosts the email-binding form: onCreate sets the orientation, inflates the layout by name and
 * hands this activity to four click-listener classes, which read its public input fields and
 * flags. The two callback fields below receive the results of the code request and the bind
 * request. emailAddress must hold the submitted email before the bind succeeds, since the success
 * path copies it into the login data. countingDown is cleared when a code send is refused, when
 * binding succeeds and in onDestroy.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

import app.ui.listeners.EmailBindListener;
import app.ui.listeners.EmailBindingSubmitListener;
import app.ui.listeners.OpenBindingListListener;
import app.ui.listeners.PasswordVisibilityListener;

/**
 * Binds an email to the logged-in account: a code sent to it (mail/send, email_bind_auth), then
 * email, code and a password (account/oauthBin, user_type 10).
 */
public class EmailBindingActivity extends BaseActivity {
    /**
     * Set at construction, before the listener fields below, so their callbacks can use it for
     * toasts and lookups.
     */
    public Context context = this;
    public EditText emailInput, verifyCodeInput, passwordInput;
    public TextView getCodeText;
    public ImageView previewPasswordImage;
    public String emailAddress, pendingEmail, pendingCode;
    public boolean countingDown = false;
    // password shown
    public boolean passwordVisible = false;
    /**
     * Starts at 61; a refused code send resets it to 0 along with countingDown.
     */
    public int countdownSeconds = 61;

    /**
     * Static setter for another class: assigns countingDown on the given activity and returns the
     * same value, so a call can set and test the flag at once.
     */
    public static boolean setCountingDown(EmailBindingActivity activity, boolean countingDown) {
        activity.countingDown = countingDown;
        return countingDown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 no orientation is requested; elsewhere LeLanConfig picks landscape or
        // portrait, and any other value leaves the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Every id below is looked up by name and used without a null check, so the layout must
        // contain all of them.
        setContentView(ResourceUtil.getLayoutId(context, "activity_email_binding"));
        emailInput = (EditText) findViewById(ResourceUtil.getId(context, "email_binding_ed"));
        verifyCodeInput = (EditText) findViewById(ResourceUtil.getId(context, "email_binding_code_ed"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(context, "email_binding_password_ed"));
        getCodeText = (TextView) findViewById(ResourceUtil.getId(context, "email_binding_get_code"));
        previewPasswordImage = (ImageView) findViewById(ResourceUtil.getId(context, "email_binding_look_password"));
        getCodeText.setOnClickListener(new EmailBindListener(this));
        previewPasswordImage.setOnClickListener(new PasswordVisibilityListener(this));
        findViewById(ResourceUtil.getId(context, "email_binding_submit")).setOnClickListener(new EmailBindingSubmitListener(this));
        findViewById(ResourceUtil.getId(context, "email_binding_back")).setOnClickListener(new OpenBindingListListener(this));
    }

    /** A refused send lets the player ask again at once. */
    public EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            // Code 0 only confirms the send; any other code stops the countdown state and shows
            // the server's own message.
            if (allbackinfo.getCode() == 0) {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_get_email_code_success"));
            } else {
                countingDown = false;
                countdownSeconds = 0;
                ToastUtil.showInfo(context, allbackinfo.getMessage());
            }
        }

        @Override
        public void ongetsmscodeFailed(String msg) {
            // A transport failure keeps countingDown and countdownSeconds as they are.
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_request_net_error"));
        }
    };

    /** Bound: the login data takes the email, the game hears 22 ("email"), the screen closes. */
    public BindingWithThirdAccountListener bindingListener = new BindingWithThirdAccountListener() {
        @Override
        public void onBindingSuccess(BindingAccount bindingAccount) {
            // A non-zero code shows the server's message and leaves the screen open for another
            // try.
            if (bindingAccount.getCode() == 0) {
                // Needs a logged-in player: getLoginData() and its data are used without null
                // checks.
                LeLanSDK.getInstance().getLoginData().getData().setEmail(emailAddress);
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("email");
                GeneralUtils.sendMessageToCallback(LeLanCode.BINDDING_SUCCESS, bindingTypeBean);
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_email_bingding_success"));
                countingDown = false;
                finish();
            } else {
                ToastUtil.showInfo(context, bindingAccount.getMessage());
            }
        }

        @Override
        public void onBindingFail(String msg) {
            ToastUtil.showInfo(context, msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cleared before the screen goes, so anything still reading the flag sees the countdown as
        // stopped.
        countingDown = false;
        super.onDestroy();
    }
}
