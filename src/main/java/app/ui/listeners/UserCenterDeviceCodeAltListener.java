/*
 * Opens ActivityShowDeviceCode from the user center through
 * StartActivityUtil.activityJumpAndFinish. Its body matches UserCenterDeviceCodeListener, so
 * either listener gives the same result.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Also opens {@code ActivityShowDeviceCode}. */
public class UserCenterDeviceCodeAltListener implements View.OnClickListener {

    public final UserCenter host;

    public UserCenterDeviceCodeAltListener(UserCenter activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(host, ActivityShowDeviceCode.class);
    }
}
