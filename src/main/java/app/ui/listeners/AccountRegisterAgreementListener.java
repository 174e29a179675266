/*
 * Opens the user agreement screen from account registration through
 * StartActivityUtil.activityJumpNotFinish, so the registration activity is left in place for the
 * user to come back to.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Opens {@code UseragreementActivity} without closing the registration screen. */
public class AccountRegisterAgreementListener implements View.OnClickListener {

    public final AccountRegister host;

    public AccountRegisterAgreementListener(AccountRegister activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(host, UseragreementActivity.class);
    }
}
