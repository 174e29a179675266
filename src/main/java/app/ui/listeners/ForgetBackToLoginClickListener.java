/*
 * Click handler on the forgot-password screen that starts the account login screen with a plain
 * intent and then finishes itself, removing it from the back stack.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.ForgetActivity;

public class ForgetBackToLoginClickListener implements View.OnClickListener {
    public final ForgetActivity forgetActivity;

    public ForgetBackToLoginClickListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(forgetActivity, AccountLogin.class);
        forgetActivity.startActivity(intent);
        // finish runs after startActivity, so the launch is made from an activity that is still
        // live.
        forgetActivity.finish();
    }
}
