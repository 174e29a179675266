/*
 * Click handler that closes the account-register success screen by finishing its activity. Nothing
 * is saved or started, so the activity below it on the back stack comes back.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegesterSuccess;

public class AccountSuccessCloseClickListener implements View.OnClickListener {
    public final AccountRegesterSuccess accountSuccessActivity;

    public AccountSuccessCloseClickListener(AccountRegesterSuccess accountSuccessActivity) {
        this.accountSuccessActivity = accountSuccessActivity;
    }

    @Override
    public void onClick(View v) {
        accountSuccessActivity.finish();
    }
}
