/*
 * When this field gains focus, hides the account clear icon and drops focus from the account input
 * so only one field stays active.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

// AccountLogin 输入框获取焦点
public class AccountLoginFocusListener implements View.OnFocusChangeListener {

    public final AccountLogin login;

    public AccountLoginFocusListener(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            login.clearAccountImage.setVisibility(View.GONE);
            login.accountEdit.clearFocus();
        }
    }
}
