/*
 * Clears the login screen's account field and hides its delete icon.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

/**
 * 清空账号按钮监听器
 */
public class ClearAccountListener implements View.OnClickListener {

    public final AccountLogin accountLogin;

    public ClearAccountListener(AccountLogin activity) {
        this.accountLogin = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting null on the EditText leaves it empty. Focus is then cleared and the delete icon
        // hidden.
        accountLogin.accountEdit.setText(null);
        accountLogin.accountEdit.clearFocus();
        accountLogin.deleteAccountImage.setVisibility(View.GONE);
    }
}
