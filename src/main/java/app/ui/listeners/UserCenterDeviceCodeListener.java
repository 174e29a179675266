/*
 * Opens ActivityShowDeviceCode from the user center through
 * StartActivityUtil.activityJumpAndFinish. UserCenterDeviceCodeAltListener does exactly the same.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Opens {@code ActivityShowDeviceCode}. */
public class UserCenterDeviceCodeListener implements View.OnClickListener {

    public final UserCenter host;

    public UserCenterDeviceCodeListener(UserCenter activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpAndFinish(host, ActivityShowDeviceCode.class);
    }
}
