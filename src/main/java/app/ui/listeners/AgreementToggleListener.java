/*
 * Toggles SMSRegister's agreement state on each click. boolFlag flips, and agreementImage switches
 * between the accept_useragreement_true and accept_useragreement_false drawables so the picture
 * stays in step with the flag.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.ResourceUtil;

public class AgreementToggleListener implements View.OnClickListener {
    public final SMSRegister activity;

    public AgreementToggleListener(SMSRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.boolFlag == true) {
            activity.boolFlag = false;
            activity.agreementImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "accept_useragreement_false"));
        } else {
            activity.boolFlag = true;
            activity.agreementImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "accept_useragreement_true"));
        }
    }
}
