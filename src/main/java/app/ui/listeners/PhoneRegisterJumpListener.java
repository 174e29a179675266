/*
 * Jumps from the SMS register screen to the phone register screen through the jump-and-finish
 * helper.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

public class PhoneRegisterJumpListener implements View.OnClickListener {
    public final SMSRegister host;

    public PhoneRegisterJumpListener(SMSRegister host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // If isFastClick() reports true for this tap, the click is ignored and no screen is
        // opened.
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(this.host, PhoneRegister.class);
        }

    }
}
