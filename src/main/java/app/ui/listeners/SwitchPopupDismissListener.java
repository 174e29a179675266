/*
 * Rotates the switch page's list arrow back to 0 degrees over 100 ms when the account popup is
 * dismissed, so it returns to its resting direction however the popup was closed.
 */
package app.ui.listeners;

import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;

/**
 * 账号列表弹窗关闭监听器。
 * 监听下拉列表（PopupWindow）消失时事件，并将箭头图标旋转复位。
 */
public class SwitchPopupDismissListener implements PopupWindow.OnDismissListener {
    public final SwitchAccountActivity switchActivity;

    public SwitchPopupDismissListener(SwitchAccountActivity switchActivity) {
        this.switchActivity = switchActivity;
    }

    @Override
    public void onDismiss() {
        // 下拉弹窗关闭后，箭头恢复原始方向。
        switchActivity.showListsIcon.animate().setDuration(100).rotation(0f).start();
    }
}
