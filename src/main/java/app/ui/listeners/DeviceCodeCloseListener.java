/*
 * Holds the device code activity and finishes it when the close view is clicked, so the user
 * returns to whatever page started it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;

/**
 * 设备码页面关闭按钮点击监听器。
 * 用于关闭设备码展示页面。
 */
public class DeviceCodeCloseListener implements View.OnClickListener{
    public final ActivityShowDeviceCode deviceCodeActivity;
    public DeviceCodeCloseListener(ActivityShowDeviceCode act) {
        this.deviceCodeActivity = act;

    }
    @Override
    public void onClick(View view) {
        // 关闭设备码页面并返回上一页面。
        deviceCodeActivity.finish();
    }
}
