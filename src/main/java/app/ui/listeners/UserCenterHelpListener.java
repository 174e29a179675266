/*
 * Click handler that opens HelpActivity through StartActivityUtil.activityJumpNotFinish, passing
 * the UserCenter given at construction as the starting activity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public class UserCenterHelpListener implements View.OnClickListener {

    public final UserCenter userCenter;

    public UserCenterHelpListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpNotFinish(userCenter, HelpActivity.class);
    }
}
