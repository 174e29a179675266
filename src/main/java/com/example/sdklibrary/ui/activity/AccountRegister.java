/*
 * Builds the sign-up screen. onCreate inflates the layout, requests the configured orientation,
 * finds the two inputs and four icons, and gives this activity to one listener per control. The
 * listeners share state through this activity's public fields: the typed name and password, what
 * the random button last filled, and the agreement and password-visibility flags. Nothing is sent
 * from onCreate itself.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.utils.ResourceUtil;

import app.ui.listeners.AccountRegisterAgreementListener;
import app.ui.listeners.AccountRegisterClearClickListener;
import app.ui.listeners.AccountRegisterFocusListener;
import app.ui.listeners.AccountRegisterFocusListener2;
import app.ui.listeners.AccountRegisterPhoneClickListener;
import app.ui.listeners.AgreementCheckListener2;
import app.ui.listeners.BackToLoginListener;
import app.ui.listeners.ClearAccountInputListener;
import app.ui.listeners.PasswordVisibilityListener2;
import app.ui.listeners.RandomFillListener;
import app.ui.listeners.RegisterKeyboardListener;
import app.ui.listeners.RegisterSubmitListener;
import app.ui.listeners.RegisterToLoginListener;
import app.ui.listeners.SwitchToLoginListener2;


/**
 * Registration with an account name and a password; RegisterSubmitListener sends it (account/create)
 * and logs the new account in.
 */
public class AccountRegister extends BaseActivity {
    /**
     * Set when the object is built, so it already refers to this activity when onCreate runs and
     * when any listener uses it.
     */
    public Context context = this;
    public EditText accountInput, passwordInput;
    public ImageView accountIcon, passwordIcon, agreeIcon, lookPasswordIcon;
    /**
     * Null until something assigns them, and onCreate does not.
     */
    public String accountName, password;
    // what the random button filled last; compared with the input on submit
    public String randomAccount = "";
    /**
     * Like randomAccount, this starts as an empty string rather than null, so a submit before any
     * random fill compares against a string, not null.
     */
    public String randomPassword = "";
    // agreement ticked / password shown
    public boolean registerFlag = false;
    /**
     * Both flags start false, so a fresh screen has the agreement unticked and the password
     * hidden.
     */
    public boolean passwordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root view is at hand for the keyboard listener after
        // setContentView.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "activity_account_register"), null);
        // On API 26 (Android O) no orientation is requested. On other releases a landscape or
        // portrait value in LeLanConfig is applied, and any other value leaves the orientation as
        // it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The root of activity_account_register must be a KeyboardLayout for the cast on the next
        // line. The lookups below search this view tree, so they must come after setContentView.
        setContentView(view);
        ((KeyboardLayout) view).setOnKeyboardStateListener(new RegisterKeyboardListener(this));
        // Views are found by the name strings given here, so each string has to match a view in
        // the layout and each cast has to match that view's type.
        accountInput = (EditText) findViewById(ResourceUtil.getId(context, "register_account_ed"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(context, "register_password_ed"));
        accountIcon = (ImageView) findViewById(ResourceUtil.getId(context, "register_account_clear"));
        passwordIcon = (ImageView) findViewById(ResourceUtil.getId(context, "register_password_clear"));
        agreeIcon = (ImageView) findViewById(ResourceUtil.getId(context, "register_agree_image"));
        lookPasswordIcon = (ImageView) findViewById(ResourceUtil.getId(context, "register_look_password"));

        // Every listener is built with this activity, which lets it reach the public fields above.
        // The two inputs and the two clear icons each get their own listener class.
        accountInput.setOnFocusChangeListener(new AccountRegisterFocusListener(this));
        passwordInput.setOnFocusChangeListener(new AccountRegisterFocusListener2(this));
        accountIcon.setOnClickListener(new AccountRegisterClearClickListener(this));
        passwordIcon.setOnClickListener(new ClearAccountInputListener(this));
        agreeIcon.setOnClickListener(new AgreementCheckListener2(this));
        lookPasswordIcon.setOnClickListener(new PasswordVisibilityListener2(this));
        // The remaining views are only wired for clicks and are not kept in fields.
        findViewById(ResourceUtil.getId(context, "register_random_text")).setOnClickListener(new RandomFillListener(this));
        findViewById(ResourceUtil.getId(context, "register_submit_btn")).setOnClickListener(new RegisterSubmitListener(this));
        findViewById(ResourceUtil.getId(context, "register_agreement_text")).setOnClickListener(new AccountRegisterAgreementListener(this));
        findViewById(ResourceUtil.getId(context, "register_phone_text")).setOnClickListener(new AccountRegisterPhoneClickListener(this));
        findViewById(ResourceUtil.getId(context, "register_back_image")).setOnClickListener(new BackToLoginListener(this));
        findViewById(ResourceUtil.getId(context, "register_login_text")).setOnClickListener(new RegisterToLoginListener(this));
        findViewById(ResourceUtil.getId(context, "register_close_image")).setOnClickListener(new SwitchToLoginListener2(this));
    }
}
