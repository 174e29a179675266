/*
 * Sends the user from the register screen to the login screen through StartActivityUtil's
 * jump-and-finish helper.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.StartActivityUtil;

public class RegisterToLoginListener implements View.OnClickListener {
    public final AccountRegister host;

    public RegisterToLoginListener(AccountRegister host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(this.host, AccountLogin.class);
    }
}
