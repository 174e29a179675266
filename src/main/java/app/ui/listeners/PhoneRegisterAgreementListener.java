/*
 * Opens the user agreement screen from phone registration through
 * StartActivityUtil.activityJumpNotFinish, so the registration activity is left in place for the
 * user to come back to.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/** Opens {@code UseragreementActivity} without closing the registration screen. */
public class PhoneRegisterAgreementListener implements View.OnClickListener {

    public final PhoneRegister host;


    public PhoneRegisterAgreementListener(PhoneRegister activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(host, UseragreementActivity.class);
    }
}
