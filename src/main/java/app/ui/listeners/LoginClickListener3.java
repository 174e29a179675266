/*
 * Shows the login screen's loading dialog and then calls sigIn on its googleLogin field, so the
 * dialog is already up when sign-in begins.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public class LoginClickListener3 implements View.OnClickListener {

    public final AccountLogin accountLogin;

    public LoginClickListener3(AccountLogin activity) {
        this.accountLogin = activity;
    }

    @Override
    public void onClick(View v) {
        accountLogin.showLoadingDialog();
        accountLogin.googleLogin.sigIn();
    }
}
