/*
 * Fills the register form with a random account and password on click.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.StringUtils;

public class RandomFillListener implements View.OnClickListener {
    public final AccountRegister host;

    public RandomFillListener(AccountRegister host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Both values come from getStringRandom(8) and are kept on the host as randomAccount and
        // randomPassword before being shown in the inputs, so the host fields match what the user
        // sees.
        this.host.randomAccount = StringUtils.getStringRandom(8);
        this.host.randomPassword = StringUtils.getStringRandom(8);
        this.host.accountInput.setText(this.host.randomAccount);
        this.host.passwordInput.setText(this.host.randomPassword);
    }
}
