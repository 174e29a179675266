/*
 * On click, opens the user-agreement activity from the SMS register screen and leaves the register
 * screen running beneath it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class AgreementOpenListener implements View.OnClickListener {
    public final SMSRegister host;

    public AgreementOpenListener(SMSRegister host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.context is cast to Activity, so it must be an Activity instance or the click throws
        // ClassCastException.
        StartActivityUtil.activityJumpNotFinish((Activity) this.host.context, UseragreementActivity.class);
    }
}
