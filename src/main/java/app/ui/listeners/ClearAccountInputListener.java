/*
 * Clears AccountRegister's passwordInput, drops its focus and hides passwordIcon. The icon is
 * hidden together with the content it clears.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public class ClearAccountInputListener implements View.OnClickListener {
    public final AccountRegister register;

    public ClearAccountInputListener(AccountRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.passwordInput.setText(null);
        register.passwordInput.clearFocus();
        register.passwordIcon.setVisibility(View.GONE);
    }
}
