/*
 * Reacts to the login screen's account field gaining focus by showing its clear icon and taking
 * focus away from the password field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public class AccountFocusListener implements View.OnFocusChangeListener {
    public final AccountLogin host;

    public AccountFocusListener(AccountLogin host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.host.clearAccountImage.setVisibility(0);
            this.host.passwordEdit.clearFocus();
        }
    }
}
