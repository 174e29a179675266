/*
 * Runs the account login screen. With the isAuto extra it hands off to AccountAuto; otherwise it
 * inflates the layout, gives each control a listener object built from this activity, and fills
 * the fields from the first saved account. Typed, quick-register, Facebook and Google logins all
 * end in loginResult, which on code 0 stores the token, notifies the game callback and finishes.
 * quickRegister keeps the generated name and password in fields, so registerListener can log in
 * with them or send them again with a captcha. One loadingDialog field is shared by
 * showLoadingDialog and dismissLoadingDialog, and the failure paths here dismiss it.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.VerifyCodeUtils;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;

import app.callback.AsyncAccountApi;
import app.device.utils.DeviceCompatUtils;
import app.dialog.DeleteAccountDialog;
import app.dialog.ProgressDialog;
import app.ui.listeners.AccountDropdownListener;
import app.ui.listeners.AccountFocusListener;
import app.ui.listeners.AccountLoginClickListener;
import app.ui.listeners.AccountLoginFocusListener;
import app.ui.listeners.AccountLoginPasswordToggleListener;
import app.ui.listeners.AgreementCheckListener;
import app.ui.listeners.ClearAccountListener;
import app.ui.listeners.CloseLoginListener;
import app.ui.listeners.EmailRegisterJumpListener;
import app.ui.listeners.ForgetPasswordListener;
import app.ui.listeners.HelpClickListener;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.LoginClickListener2;
import app.ui.listeners.LoginClickListener3;
import app.ui.listeners.LoginKeyboardListener;
import app.ui.listeners.LoginToSmsRegisterClickListener;
import app.ui.listeners.NoSpaceTextWatcher;
import app.ui.listeners.PhoneRegisterJumpListener2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account login screen: name and password, quick register, the saved accounts, Facebook and
 * Google, and the ways to the other account screens. With the extra isAuto the saved account logs
 * in by itself (AccountAuto).
 */
public class AccountLogin extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {
    /**
     * Set to the activity itself at construction; the listeners, toasts and resource lookups use
     * it as their Context.
     */
    public Context context = this;
    public EditText accountEdit, passwordEdit;
    public ImageView clearAccountImage, deleteAccountImage, accountListImage, lookPasswordImage, autoLoginImage;
    public View accountLoginText;
    public PopupWindow accountPopup;
    public boolean accountListVisible = false;
    public boolean initialFlag = false;
    /**
     * Replaced in onCreate by the stored "flag" preference, which defaults to true when none is
     * stored; it picks the checkbox icon shown first.
     */
    public boolean loginFlag = true;
    public Button loginButton;
    public String loginAccount, loginPassword;
    public FaceBookLogin facebookLogin;
    public GoogleLogin googleLogin;
    /**
     * Only one spinner exists at a time: showLoadingDialog closes the old one before creating the
     * next, and dismissLoadingDialog sets this field back to null.
     */
    public ProgressDialog loadingDialog;
    // the pair quickRegister sent last, logged in once the server created it
    public String quickRegisterName, quickRegisterPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With isAuto, the activity opens AccountAuto and finishes before any layout is inflated,
        // so none of the view fields are set in that case.
        if (getIntent().getBooleanExtra("isAuto", false)) {
            StartActivityUtil.activityJumpNotFinish(this, AccountAuto.class);
            finish();
            return;
        }
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "activity_account_login"), null);
        // No orientation is requested on API level 26 (Android 8.0). On other levels
        // LeLanConfig.screen_orientation decides, and a value that is neither landscape nor
        // portrait leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The layout's root view must be this package's KeyboardLayout, because it is cast to that
        // type right after being set as content.
        setContentView(view);
        ((KeyboardLayout) view).setOnKeyboardStateListener(new LoginKeyboardListener(this));
        // The stored value is cast to Boolean, so the preference under "flag" must have been saved
        // as a boolean.
        loginFlag = (Boolean) SharedPreferencesUtils.getParam(context, "flag", true);
        // Both helpers are created here because onActivityResult forwards every result to them
        // without a null check.
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);
        facebookLogin = new FaceBookLogin(this);
        facebookLogin.setFacebookListener(this);

        accountEdit = (EditText) findViewById(ResourceUtil.getId(context, "account_login_ed"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(context, "password_login_ed"));
        // one clear icon: shown while the account field has focus, hidden once it cleared the field
        clearAccountImage = (ImageView) findViewById(ResourceUtil.getId(context, "account_clear_image"));
        // deleteAccountImage and clearAccountImage are the same view, so listeners using either
        // name act on one icon.
        deleteAccountImage = clearAccountImage;
        accountListImage = (ImageView) findViewById(ResourceUtil.getId(context, "account_list_image"));
        accountLoginText = findViewById(ResourceUtil.getId(context, "account_login_row"));
        lookPasswordImage = (ImageView) findViewById(ResourceUtil.getId(context, "look_password_image"));
        autoLoginImage = (ImageView) findViewById(ResourceUtil.getId(context, "auto_login_image"));
        loginButton = (Button) findViewById(ResourceUtil.getId(context, "account_login_btn"));

        accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new AccountLoginFocusListener(this));
        passwordEdit.addTextChangedListener(new NoSpaceTextWatcher(this));
        clearAccountImage.setOnClickListener(new ClearAccountListener(this));
        accountListImage.setOnClickListener(new AccountDropdownListener(this));
        lookPasswordImage.setOnClickListener(new AccountLoginPasswordToggleListener(this));
        // the box's listener reads its state from initialFlag, which the password eye's listener also flips: each tap
        // starts from loginFlag and gives the eye its own state back; the icon shows loginFlag as the listener sets it
        AgreementCheckListener autoLoginToggle = new AgreementCheckListener(this);
        autoLoginImage.setOnClickListener(v -> {
            boolean passwordShown = initialFlag;
            initialFlag = loginFlag;
            autoLoginToggle.onClick(v);
            initialFlag = passwordShown;
        });
        // Sets the starting icon before any tap: a true loginFlag shows
        // accept_useragreement_false, and a false one shows accept_useragreement_true.
        autoLoginImage.setImageResource(ResourceUtil.getDrawableId(context, loginFlag ? "accept_useragreement_false" : "accept_useragreement_true"));
        loginButton.setOnClickListener(new LoginClickListener2(this));
        findViewById(ResourceUtil.getId(context, "quick_register_btn")).setOnClickListener(new AccountLoginClickListener(this));
        findViewById(ResourceUtil.getId(context, "facebook_login_image")).setOnClickListener(new LoginClickListener(this));
        findViewById(ResourceUtil.getId(context, "google_login_image")).setOnClickListener(new LoginClickListener3(this));
        findViewById(ResourceUtil.getId(context, "forget_password_text")).setOnClickListener(new ForgetPasswordListener(this));
        findViewById(ResourceUtil.getId(context, "help_text")).setOnClickListener(new HelpClickListener(this));
        findViewById(ResourceUtil.getId(context, "email_register_text")).setOnClickListener(new EmailRegisterJumpListener(this));
        findViewById(ResourceUtil.getId(context, "sms_register_text")).setOnClickListener(new LoginToSmsRegisterClickListener(this));
        findViewById(ResourceUtil.getId(context, "phone_register_text")).setOnClickListener(new PhoneRegisterJumpListener2(this));
        findViewById(ResourceUtil.getId(context, "close_login_image")).setOnClickListener(new CloseLoginListener(this));

        // Fields are filled and the popup is built only when at least one account is saved, always
        // from the first entry. With none, accountPopup stays null, which onDestroy checks.
        List<SelectPhone> saved = UserUtils.getInstance().getSelectPhoneList(this);
        if (saved.size() > 0) {
            accountEdit.setText(saved.get(0).getName());
            passwordEdit.setText(saved.get(0).getPassword());
            // The popup wraps a list built on the same list that the delete action removes from,
            // so removals show without rebuilding the popup.
            accountPopup = new PopupWindow(accountListView(saved), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The saved accounts below the account field: a row fills name and password, its delete icon
     * asks before the account leaves the device.
     */
    private View accountListView(final List<SelectPhone> saved) {
        View list = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "account_popupwindow_list"), null);
        ((ListView) list.findViewById(ResourceUtil.getId(context, "listView"))).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the live size of saved, so a deletion shrinks the list once
                // notifyDataSetChanged runs.
                return saved.size();
            }

            @Override
            public Object getItem(int position) {
                return saved.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids shift when an earlier account is deleted.
                return position;
            }

            @Override
            public View getView(final int position, View row, ViewGroup parent) {
                // A new row is inflated on every call and the passed-in row is never reused.
                row = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "account_list_item"), null);
                final SelectPhone account = saved.get(position);
                ((TextView) row.findViewById(ResourceUtil.getId(context, "login_account_ed"))).setText(account.getName());
                row.findViewById(ResourceUtil.getId(context, "layout_container")).setOnClickListener(v -> {
                    accountEdit.setText(account.getName());
                    passwordEdit.setText(account.getPassword());
                    // Fires the dropdown icon's own click listener after filling the fields, the
                    // same action as the player tapping that icon.
                    accountListImage.performClick();
                });
                row.findViewById(ResourceUtil.getId(context, "delete_account_image")).setOnClickListener(v ->
                        new DeleteAccountDialog(context, () -> {
                            // The account is removed from two stores through UserUtils, and then
                            // from the list the adapter shows.
                            UserUtils.getInstance().removeLocalUser(account);
                            UserUtils.getInstance().removeAppUser(AccountLogin.this, account);
                            saved.remove(account);
                            // The fields are cleared only when they hold the deleted account's
                            // name, so a different account in the field stays.
                            if (TextUtils.equals(accountEdit.getText(), account.getName())) {
                                accountEdit.setText(null);
                                passwordEdit.setText(null);
                            }
                            // Refreshes the ListView so the removed row disappears at once.
                            notifyDataSetChanged();
                        }).show());
                return row;
            }
        });
        return list;
    }

    /**
     * Registers a new random account (account/create); once created it logs in with that pair.
     */
    public static void quickRegister(AccountLogin login, Context context) {
        // The generated pair is kept on the activity so registerListener can log in with it, or
        // send it again, after the server replies.
        login.quickRegisterName = GeneralUtils.createAccountName();
        login.quickRegisterPassword = GeneralUtils.createPassword();
        login.showLoadingDialog();
        // The first attempt carries no captcha answer; the private overload adds ticket and
        // rand_str only when a ticket is given.
        quickRegister(login, null, null);
    }

    private static void quickRegister(AccountLogin login, String ticket, String randStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", login.quickRegisterName);
        params.put("password", login.quickRegisterPassword);
        // user_type is sent as "1" on every quick register.
        params.put("user_type", "1");
        // randStr is added only together with a non-null ticket; a null ticket leaves out both
        // keys.
        if (ticket != null) {
            params.put("ticket", ticket);
            params.put("rand_str", randStr);
        }
        // The reply arrives in registerListener, which may call back into these methods.
        AsyncAccountApi.registerAccount(params, login.registerListener);
    }

    /** 0 logs in with the new pair, 1122 (name taken) tries another name, 2605 asks the captcha first. */
    public AccountRegisterLister registerListener = new AccountRegisterLister() {
        @Override
        public void onSuccess(AccountRegisterData data) {
            // Stores the name under quickRegisterStatus before logging in, so it is saved even if
            // the login that follows fails.
            if (data.getCode() == 0) {
                SharedPreferencesUtils.setParam(context, "quickRegisterStatus", quickRegisterName);
                HashMap<String, String> params = new HashMap<>();
                params.put("name", quickRegisterName);
                params.put("password", quickRegisterPassword);
                // The login reply goes to autoLoginListener, not manualLoginListener, so the login
                // button's clickable state is not touched on this path.
                AsyncAccountApi.login(context, params, 0, autoLoginListener);
            } else if (data.getCode() == 1122) {
                // Calls the public overload, which draws a fresh name and password and shows a new
                // spinner. No attempt count is kept, so each 1122 reply starts another try.
                quickRegister(AccountLogin.this, context);
            } else if (data.getCode() == 2605) {
                // After a solved captcha, the same name and password are sent again with ticket
                // and rand_str from the map. A failed captcha only closes the spinner and shows no
                // message.
                VerifyCodeUtils.getInstance().startVerify(AccountLogin.this, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        quickRegister(AccountLogin.this, map.get("ticket"), map.get("rand_str"));
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoadingDialog();
                    }
                });
            } else {
                // Covers every code this listener has no branch for; the server's message text is
                // shown.
                dismissLoadingDialog();
                ToastUtil.showInfo(context, data.getMessage());
            }
        }

        @Override
        public void onFail(String msg) {
            // A request failure shows msg as given, with no fallback text, unlike loginFailed.
            dismissLoadingDialog();
            ToastUtil.showInfo(context, msg);
        }
    };

    /** Answers of the logins the screen makes by itself: a cached quick account, a quick register. */
    public Loginlistener autoLoginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            loginResult(loginData);
        }

        @Override
        public void onLonginFailed(String msg) {
            // Failures go through loginFailed, which supplies a network-error text when msg is
            // empty.
            loginFailed(msg);
        }
    };

    /** Answers of the name and password the player typed. */
    public Loginlistener manualLoginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Makes the login button clickable again before the reply is handled, on success and
            // on failure alike.
            loginButton.setClickable(true);
            loginResult(loginData);
        }

        @Override
        public void onLonginFailed(String msg) {
            loginButton.setClickable(true);
            loginFailed(msg);
        }
    };

    /**
     * Code 0 tells the game (21 for a new account, then 4), shows the day's announcement and closes
     * the screen; any other code shows the server's message.
     */
    public void loginResult(LoginData loginData) {
        // Closes the spinner first, whatever the code.
        dismissLoadingDialog();
        // A code of 0 with a null data part is handled as a failure and shows the message.
        if (loginData.getCode() == 0 && loginData.getData() != null) {
            // The token is stored in the shared config before the callbacks run, so it is already
            // set when the game is notified.
            LeLanConfig.login_token = loginData.getData().getToken();
            if (loginData.getData().isIs_reg_login()) {
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
            }
            GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
            // The announcement opens only when the notice value is exactly "display" and
            // isNoticeDay also returns true. Calling equals on the constant means a null notice
            // simply fails the test.
            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())
                    && SharedPreferencesUtils.isNoticeDay(this)) {
                startActivity(new Intent(this, AnnouncementActivity.class));
            }
            // finish runs after startActivity, so the login screen closes while the announcement
            // opens.
            finish();
        } else {
            // The screen stays open on failure, so the player can try again.
            ToastUtil.showInfo(context, loginData.getMessage());
        }
    }

    private void loginFailed(String msg) {
        dismissLoadingDialog();
        // A null or empty message is replaced by the localized network-error text.
        ToastUtil.showInfo(context, TextUtils.isEmpty(msg) ? LanguageUtils.lanuage(context, "syhw_request_net_error") : msg);
    }

    @Override
    public void facebookLoginSuccess(String id, String name, String sex, String email, String locale) {
        // The Facebook session is logged out before the id is checked, on both paths; an empty id
        // counts as a failed login.
        facebookLogin.logout();
        if (TextUtils.isEmpty(id)) {
            dismissLoadingDialog();
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
            return;
        }
        // Only a success callback is given, so the server reply's code is checked in loginResult.
        AsyncAccountApi.loginWithFacebook(this, id, name, new FacebookLoginListener() {
            @Override
            public void onFacebookLoginSuccess(LoginData loginData) {
                loginResult(loginData);
            }
        });
    }

    @Override
    public void fackbookLoginFail(String error) {
        // Shows the fixed Facebook failure text; the error string passed in is not displayed.
        dismissLoadingDialog();
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_facebook_login_failure"));
    }

    @Override
    public void onGoogleSuccess(String id, String name, String email) {
        // Google sign-out also happens before the id check, and an empty id goes to onGoogleFail.
        googleLogin.sinOut();
        if (TextUtils.isEmpty(id)) {
            onGoogleFail();
            return;
        }
        // Sends the Google id and name to the server; the reply goes through loginResult like any
        // other login.
        AsyncAccountApi.loginWithGoogleToken(this, id, name, new GoogleLoginListener() {
            @Override
            public void onGoogleLoginSuccess(LoginData loginData) {
                loginResult(loginData);
            }
        });
    }

    @Override
    public void onGoogleFail() {
        // Shows the fixed Google failure text after closing the spinner.
        dismissLoadingDialog();
        ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_google_login_failure"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to Google, Facebook and the captcha helper in turn, whatever its
        // request code.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        VerifyCodeUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** The same undimmed square spinner as the other login screens. */
    public void showLoadingDialog() {
        // Closing any open spinner first keeps loadingDialog pointing at the only one shown.
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        // A dim amount of 0 leaves the screen behind the spinner undarkened.
        loadingDialog.getWindow().setDimAmount(0);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The division is done first on integers: a width of 1080 gives 1080 / 480 = 2, and 2 ×
        // 120 = 240 pixels, while any width under 480 gives 0.
        lp.width = (DeviceCompatUtils.getScreenWidth(this) / 480) * 120;
        // The height copies the width, so the dialog is square.
        lp.height = lp.width;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no spinner is open, so callers can call it without checking first.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // accountPopup is null when no accounts were saved or when the isAuto path finished early,
        // hence the check.
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
        super.onDestroy();
    }
}
