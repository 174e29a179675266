/*
 * On gaining focus, shows the account icon, hides the password icon and clears focus from the
 * password input, so only the icon for the active field shows. Losing focus changes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

// 账号注册界面  账号输入框获取焦点
public class AccountRegisterFocusListener implements View.OnFocusChangeListener {

    public final AccountRegister register;

    public AccountRegisterFocusListener(AccountRegister register) {
        this.register = register;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            register.accountIcon.setVisibility(View.VISIBLE);
            register.passwordIcon.setVisibility(View.GONE);
            register.passwordInput.clearFocus();

        }
    }
}
