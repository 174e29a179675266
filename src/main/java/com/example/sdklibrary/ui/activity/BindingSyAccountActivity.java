/*
 * Builds the bind-account screen. onCreate inflates the layout, requests the configured
 * orientation, finds the two inputs and the agreement icon, and gives this activity to a listener
 * for each control. The listeners share the typed name, pendingMessage and the agreement flag
 * through public fields. loginListener handles the reply: on code 0 it rewrites the SDK's current
 * login data and the saved account, then opens BindingSyAccountSuccess and finishes this screen;
 * on any other result it shows a message and stays.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Intent;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;

import app.ui.listeners.BindingSyAccountAgreementClickListener;
import app.ui.listeners.BindingSyAccountAgreementToggleListener;
import app.ui.listeners.BindingSyAccountFocusListener;
import app.ui.listeners.BindingSyAccountNameFocusListener;
import app.ui.listeners.BindingSyAccountSubmitClickListener;
import app.ui.listeners.BindingSyCloseListener;
import app.ui.listeners.FinishAllListener;
import app.ui.listeners.KeyboardStateLogger;

/**
 * Gives a guest or third-party login an own account name and password (account/changeAcc).
 */
public class BindingSyAccountActivity extends BaseActivity {
    public Context context = this;
    public EditText accountInput, passwordInput;
    public ImageView agreeImage;
    /**
     * loginListener reads both fields when a reply arrives, so they must hold the new name and the
     * value to save as the password before the request goes out. onCreate does not set them.
     */
    public String accountName, pendingMessage;
    // agreement ticked
    public boolean enabledFlag = false;
    /**
     * Static, so every instance of this screen shares it and it outlives any one screen. It starts
     * at 0, so the first call returns false.
     */
    private static long lastClickTime;

    /** True for a second tap within a second of the last. */
    public static boolean isFastDoubleClick() {
        // Taps at 5000 ms and 5600 ms differ by 600, which is under 1000, so the second tap counts
        // as fast. A tap at 6700 ms differs by 1100 and does not. The time is stored on every
        // call, fast or not, so taps every 600 ms keep counting as fast.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root is at hand for the KeyboardLayout cast after
        // setContentView, and that root has to be a KeyboardLayout.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "activity_binding_sy_account"), null);
        // No orientation is requested on API 26; elsewhere only a landscape or portrait value is
        // applied.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        ((KeyboardLayout) view).setOnKeyboardStateListener(new KeyboardStateLogger(this));
        accountInput = (EditText) findViewById(ResourceUtil.getId(context, "binding_sy_account_ed"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(context, "binding_sy_password_ed"));
        agreeImage = (ImageView) findViewById(ResourceUtil.getId(context, "binding_sy_agree_image"));
        // The account and password inputs each get their own focus listener. All listeners receive
        // this activity and reach the fields above through it.
        accountInput.setOnFocusChangeListener(new BindingSyAccountFocusListener(this));
        passwordInput.setOnFocusChangeListener(new BindingSyAccountNameFocusListener(this));
        agreeImage.setOnClickListener(new BindingSyAccountAgreementToggleListener(this));
        findViewById(ResourceUtil.getId(context, "binding_sy_agreement_text")).setOnClickListener(new BindingSyAccountAgreementClickListener(this));
        findViewById(ResourceUtil.getId(context, "binding_sy_submit")).setOnClickListener(new BindingSyAccountSubmitClickListener(this));
        findViewById(ResourceUtil.getId(context, "binding_sy_back")).setOnClickListener(new BindingSyCloseListener(this));
        // Close uses a different listener class than back.
        findViewById(ResourceUtil.getId(context, "binding_sy_close")).setOnClickListener(new FinishAllListener(this));
    }

    /** Bound: the login data and the saved account take the new name, the success card shows it. */
    public Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Code 0 is success. Any other code shows the server's message and leaves this screen
            // open.
            if (loginData.getCode() == 0) {
                // This is the SDK's shared login data, not the reply's, so anything that later
                // reads LeLanSDK's login data sees the new name and has_chacc set to "1".
                LoginData.DataBean data = LeLanSDK.getInstance().getLoginData().getData();
                data.setName(accountName);
                data.setHas_chacc("1");
                // the saved account logs in with the new name and password from now on
                SelectPhone saved = new SelectPhone();
                saved.setAccount_id(data.getAccount_id());
                saved.setName(accountName);
                saved.setPassword(pendingMessage);
                saved.setUser_type(data.getUser_type());
                // The token comes from the reply, while the account id and user type come from the
                // shared login data.
                saved.setToken(loginData.getData().getToken());
                // Stored in whole minutes. For example, 125,000 ms gives 125 s and then 2 minutes,
                // because integer division drops the remainder.
                saved.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
                UserUtils.getInstance().saveLoginData(context, saved);
                // BindingSyAccountSuccess reads the name extra by this key. finish() then removes
                // this screen, so going back does not return to it.
                Intent intent = new Intent(context, BindingSyAccountSuccess.class);
                intent.putExtra("name", accountName);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showInfo(context, loginData.getMessage());
            }
        }

        @Override
        public void onLonginFailed(String msg) {
            // An empty message is replaced by the localized syhw_request_net_error text.
            ToastUtil.showInfo(context, msg.isEmpty() ? LanguageUtils.lanuage(context, "syhw_request_net_error") : msg);
        }
    };
}
