/*
 * Click handler on the device code screen that opens the user center and finishes the device code
 * screen, so backing out of the user center does not return here.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public class DeviceCodeUserCenterClickListener implements View.OnClickListener {
    public final ActivityShowDeviceCode deviceCodeActivity;

    public DeviceCodeUserCenterClickListener(ActivityShowDeviceCode deviceCodeActivity) {
        this.deviceCodeActivity = deviceCodeActivity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(deviceCodeActivity, UserCenter.class);
    }
}
