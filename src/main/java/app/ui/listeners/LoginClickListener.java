/*
 * Shows AccountLogin's loading dialog and then calls facebookLogin.login(), so the dialog is
 * already up when the login flow begins.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public class LoginClickListener implements View.OnClickListener {
    public final AccountLogin activity;

    public LoginClickListener(AccountLogin activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        activity.facebookLogin.login();
    }
}
