/*
 * Click handler for the account register screen that empties the account field, drops its focus
 * and hides the account icon, so the field goes back to its blank, unfocused look.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;

public class AccountRegisterClearClickListener implements View.OnClickListener {
    public final AccountRegister accountRegisterActivity;

    public AccountRegisterClearClickListener(AccountRegister accountRegisterActivity) {
        this.accountRegisterActivity = accountRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        accountRegisterActivity.accountInput.setText(null);
        accountRegisterActivity.accountInput.clearFocus();
        accountRegisterActivity.accountIcon.setVisibility(View.GONE);
    }
}
