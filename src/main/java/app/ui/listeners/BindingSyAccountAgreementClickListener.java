/*
 * Click handler on the binding screen that opens the user agreement screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class BindingSyAccountAgreementClickListener implements View.OnClickListener {
    public final BindingSyAccountActivity bindingActivity;

    public BindingSyAccountAgreementClickListener(BindingSyAccountActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        // The NotFinish variant keeps the binding activity alive, so the user can come back to it
        // after reading the agreement.
        StartActivityUtil.activityJumpNotFinish(
            bindingActivity, UseragreementActivity.class
        );
    }
}
