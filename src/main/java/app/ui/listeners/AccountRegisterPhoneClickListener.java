/*
 * Click handler on the account register screen that opens the phone register screen and finishes
 * the current one.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public class AccountRegisterPhoneClickListener implements View.OnClickListener {
    public final AccountRegister accountRegisterActivity;

    public AccountRegisterPhoneClickListener(AccountRegister accountRegisterActivity) {
        this.accountRegisterActivity = accountRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        // Taps that GeneralUtils.isFastClick reports as too quick are dropped. A rapid double tap
        // therefore runs the jump-and-finish only once.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(
                accountRegisterActivity, PhoneRegister.class
            );
        }
    }
}
