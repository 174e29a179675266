/*
 * Switches from SMSRegister to AccountLogin through StartActivityUtil.activityJumpAndFinish. This
 * happens only when GeneralUtils.isFastClick() returns false; a true result makes the click do
 * nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public class OpenLoginListener implements View.OnClickListener {
    public final SMSRegister activity;

    public OpenLoginListener(SMSRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(activity, AccountLogin.class);
        }
    }
}
