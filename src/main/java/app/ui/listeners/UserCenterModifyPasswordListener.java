/*
 * Opens ModifyPasswordActivity from the user center through
 * StartActivityUtil.activityJumpAndFinish; nothing is read from or written to the host here.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Opens {@code ModifyPasswordActivity}. */
public class UserCenterModifyPasswordListener implements View.OnClickListener {

    public final UserCenter host;

    public UserCenterModifyPasswordListener(UserCenter activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(host, ModifyPasswordActivity.class);
    }
}
