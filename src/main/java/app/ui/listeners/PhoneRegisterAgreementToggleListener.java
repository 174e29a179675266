/*
 * Flips acceptance of the agreement on the phone registration screen on each click, storing it in
 * host.enabledFlag and swapping the checkbox image to match.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/** Toggles the user-agreement checkbox image and flag. */
public class PhoneRegisterAgreementToggleListener implements View.OnClickListener {

    public final PhoneRegister host;


    public PhoneRegisterAgreementToggleListener(PhoneRegister activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // true becomes false with the accept_useragreement_false image, and false becomes true
        // with the _true image, so the activity must start flag and image in agreement.
        if (host.enabledFlag) {
            host.enabledFlag = false;
            host.agreementCheckbox.setImageResource(
                    ResourceUtil.getDrawableId(host.context, "accept_useragreement_false"));
        } else {
            host.enabledFlag = true;
            host.agreementCheckbox.setImageResource(
                    ResourceUtil.getDrawableId(host.context, "accept_useragreement_true"));
        }
    }
}
