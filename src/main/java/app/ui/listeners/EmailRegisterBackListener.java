/*
 * Back button on the email register screen: it opens the login activity and finishes the register
 * screen, so the register screen does not stay on the back stack.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;

public class EmailRegisterBackListener implements View.OnClickListener {
    public final EmailRegisterActivity host;

    public EmailRegisterBackListener(EmailRegisterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.host, AccountLogin.class);
        this.host.startActivity(intent);
        this.host.finish();
    }
}
