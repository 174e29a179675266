/*
 * Click handler on the account login screen that opens SMS registration and finishes the login
 * screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public class LoginToSmsRegisterClickListener implements View.OnClickListener {
    public final AccountLogin accountLoginActivity;

    public LoginToSmsRegisterClickListener(AccountLogin accountLoginActivity) {
        this.accountLoginActivity = accountLoginActivity;
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports as too quick are dropped, so a double tap starts the SMS
        // register screen only once.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(
                    accountLoginActivity, SMSRegister.class
            );
        }
    }
}
