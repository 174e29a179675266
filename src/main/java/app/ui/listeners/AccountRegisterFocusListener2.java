/*
 * Focus handler for the account register screen. When its view gains focus it shows the password
 * icon, hides the account icon and takes focus off the account field. Losing focus changes
 * nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public class AccountRegisterFocusListener2 implements View.OnFocusChangeListener {
    public final AccountRegister accountRegisterActivity;

    public AccountRegisterFocusListener2(AccountRegister accountRegisterActivity) {
        this.accountRegisterActivity = accountRegisterActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            accountRegisterActivity.passwordIcon.setVisibility(View.VISIBLE);
            accountRegisterActivity.accountIcon.setVisibility(View.GONE);
            accountRegisterActivity.accountInput.clearFocus();
        }
    }
}
