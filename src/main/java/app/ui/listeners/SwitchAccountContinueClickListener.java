/*
 * Click handler on the switch-account screen whose result depends on the activity's isBack flag.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class SwitchAccountContinueClickListener implements View.OnClickListener {
    public final SwitchAccountNewActivity switchAccountActivity;

    public SwitchAccountContinueClickListener(SwitchAccountNewActivity switchAccountActivity) {
        this.switchAccountActivity = switchAccountActivity;
    }

    @Override
    public void onClick(View v) {
        // When isBack is true, the binding account screen opens and this one finishes. When it is
        // false, the screen just finishes, showing whatever is beneath it.
        if (switchAccountActivity.isBack) {
            StartActivityUtil.activityJumpAndFinish(
                switchAccountActivity, BindingAccountNewActivity.class
            );
        } else {
            switchAccountActivity.finish();
        }
    }
}
