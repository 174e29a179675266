package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.AccountRegister;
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
        // Registration is blocked until registerFlag is set, which AgreementCheckListener2
        // toggles.
        if (!accountRegister.registerFlag) {
            Toast.makeText(accountRegister,
                LanguageUtils.lanuage(accountRegister.context, "syhw_please_agree_protocol"),
                Toast.LENGTH_SHORT).show();
            return;
        }

        // The values are not trimmed, so spaces count toward the length limit.
        accountRegister.accountName = accountRegister.accountInput.getText().toString();
        accountRegister.password = accountRegister.passwordInput.getText().toString();

        if (TextUtils.isEmpty(accountRegister.accountName) ||
                TextUtils.isEmpty(accountRegister.password)) {
            ToastUtil.showInfo(accountRegister.context,
                LanguageUtils.lanuage(accountRegister.context, "syhw_password_null_remind"));
            return;
        }

        // The password must be 6 to 20 characters inclusive. A length of 5 or 21 is rejected with
        // a toast.
        if (accountRegister.password.length() < 6 || accountRegister.password.length() > 20) {
            ToastUtil.showInfo(accountRegister.context,
                LanguageUtils.lanuage(accountRegister.context, "syhw_password_length_remind"));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("name", accountRegister.accountName);
        params.put("password", accountRegister.password);

        // Input that still matches the generated random account and password is logged as
        // one-click registration. Edited input is logged as manual registration.
        if (accountRegister.randomAccount.equals(accountRegister.accountName) &&
                accountRegister.randomPassword.equals(accountRegister.password)) {
            params.put("user_type", "1");
            LeLanLog.e("onClick  一键注册");
        } else {
            LeLanLog.e("onClick  手动注册");
            params.put("user_type", "1");
        }
    }
}
