/*
 * On click, jumps from the login screen to the email register screen through StartActivityUtil's
 * jump-and-finish helper.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class EmailRegisterJumpListener implements View.OnClickListener {
    public final AccountLogin host;

    public EmailRegisterJumpListener(AccountLogin host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(this.host, EmailRegisterActivity.class);
    }
}
