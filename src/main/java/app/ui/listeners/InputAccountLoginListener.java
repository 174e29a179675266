/*
 * Sends the user from the account input screen to AccountLogin through
 * StartActivityUtil.activityJumpAndFinish, then calls finish on the host activity itself as well.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.InputAccountActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Opens {@code AccountLogin} and closes this screen. */
public class InputAccountLoginListener implements View.OnClickListener {

    public final InputAccountActivity host;

    public InputAccountLoginListener(InputAccountActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(host, AccountLogin.class);
        host.finish();
    }
}
