/*
 * Opens the forgot-password screen from login and finishes the login activity, so going back from
 * that screen does not land on this login instance.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.ForgetActivity;

public class ForgetPasswordListener implements View.OnClickListener {
    public final AccountLogin host;

    public ForgetPasswordListener(AccountLogin host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.host, ForgetActivity.class);
        this.host.startActivity(intent);
        this.host.finish();
    }
}
