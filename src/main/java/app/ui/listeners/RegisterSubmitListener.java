/*
 * Registers a new account from the register screen and then signs it in. The click checks the
 * agreement flag, reads and validates the name and password into the activity's fields, and calls
 * AsyncAccountApi.registerAccount. On a zero result code it logs in with the same pair, reports
 * the login through GeneralUtils.sendMessageToCallback and opens AccountRegesterSuccess. Each
 * failure along the way ends in a toast and leaves the register screen open.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AccountRegisterLister;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.AccountRegesterSuccess;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;

/**
 * 注册提交按钮监听器
 */
public class RegisterSubmitListener implements View.OnClickListener {

    public final AccountRegister accountRegister;

    public RegisterSubmitListener(AccountRegister activity) {
        this.accountRegister = activity;
    }

    @Override
    public void onClick(View v) {
        // AgreementCheckListener2 toggles registerFlag. While it is false, nothing is read or
        // sent.
        if (!accountRegister.registerFlag) {
            Toast.makeText(accountRegister,
                LanguageUtils.lanuage(accountRegister.context, "syhw_please_agree_protocol"),
                Toast.LENGTH_SHORT).show();
            return;
        }

        accountRegister.accountName = accountRegister.accountInput.getText().toString();
        accountRegister.password = accountRegister.passwordInput.getText().toString();

        if (TextUtils.isEmpty(accountRegister.accountName) ||
                TextUtils.isEmpty(accountRegister.password)) {
            ToastUtil.showInfo(accountRegister.context,
                LanguageUtils.lanuage(accountRegister.context, "syhw_password_null_remind"));
            return;
        }

        // The bounds are inclusive: 6 to 20 characters pass, so a 5-character "abc12" and any
        // 21-character password are both rejected.
        if (accountRegister.password.length() < 6 || accountRegister.password.length() > 20) {
            ToastUtil.showInfo(accountRegister.context,
                LanguageUtils.lanuage(accountRegister.context, "syhw_password_length_remind"));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("name", accountRegister.accountName);
        params.put("password", accountRegister.password);

        // Matching the generated randomAccount and randomPassword only changes the log line;
        // user_type is "1" in both cases.
        if (accountRegister.accountName.equals(accountRegister.randomAccount) &&
                accountRegister.password.equals(accountRegister.randomPassword)) {
            params.put("user_type", "1");
            LeLanLog.e("onClick  一键注册");
        } else {
            LeLanLog.e("onClick  手动注册");
            params.put("user_type", "1");
        }
        // account/create, then a password login with the new pair; the card shows the pair to keep
        final String name = accountRegister.accountName;
        // The pair is copied into final locals so the anonymous callbacks can use it even if the
        // activity fields change later.
        final String password = accountRegister.password;
        AsyncAccountApi.registerAccount(params, new AccountRegisterLister() {
            @Override
            public void onSuccess(AccountRegisterData accountRegisterData) {
                // onSuccess can still carry a failure: any non-zero code shows the server message
                // and stops before the login call.
                if (accountRegisterData.getCode() != 0) {
                    ToastUtil.showInfo(accountRegister.context, accountRegisterData.getMessage());
                    return;
                }
                HashMap<String, String> login = new HashMap<>();
                login.put("name", name);
                login.put("password", password);
                AsyncAccountApi.login(accountRegister.context, login, 0, new Loginlistener() {
                    @Override
                    public void onLoginSuccess(LoginData loginData) {
                        // The login result goes out with CODE_LOGIN_SUCCESS before any screen
                        // change.
                        GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                        // The success screen receives the plain name, the password and the current
                        // LeLanConfig.is_real. The register activity then finishes, so pressing
                        // back does not return to it.
                        Intent intent = new Intent(accountRegister.context, AccountRegesterSuccess.class);
                        intent.putExtra("name", name);
                        intent.putExtra("password", password);
                        intent.putExtra("is_real", LeLanConfig.is_real);
                        accountRegister.startActivity(intent);
                        accountRegister.finish();
                    }

                    @Override
                    public void onLonginFailed(String error) {
                        // A login failure after a successful registration only shows a toast. The
                        // account already exists, and the register screen stays open.
                        ToastUtil.showInfo(accountRegister.context, error);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showInfo(accountRegister.context, message);
            }
        });
    }
}
