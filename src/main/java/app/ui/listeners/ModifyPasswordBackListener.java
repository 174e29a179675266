/*
 * Back button on the change-password screen: it returns to the user center through
 * StartActivityUtil's jump-and-finish helper.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public class ModifyPasswordBackListener implements View.OnClickListener {
    public final ModifyPasswordActivity host;

    public ModifyPasswordBackListener(ModifyPasswordActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(this.host, UserCenter.class);
    }
}
