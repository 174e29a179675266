/*
 * Click handler that flips the binding screen's agreement flag and swaps the checkbox image to
 * match. Each tap changes the flag and the image together, so the two stay in step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.utils.ResourceUtil;

public class BindingSyAccountAgreementToggleListener implements View.OnClickListener {
    public final BindingSyAccountActivity bindingActivity;

    public BindingSyAccountAgreementToggleListener(BindingSyAccountActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        // enabledFlag is the value the submit listener checks first. While it is false, a submit
        // only shows the please-agree toast.
        if (bindingActivity.enabledFlag) {
            bindingActivity.enabledFlag = false;
            bindingActivity.agreeImage.setImageResource(
                ResourceUtil.getDrawableId(bindingActivity.context, "accept_useragreement_false")
            );
        } else {
            bindingActivity.enabledFlag = true;
            bindingActivity.agreeImage.setImageResource(
                ResourceUtil.getDrawableId(bindingActivity.context, "accept_useragreement_true")
            );
        }
    }
}
