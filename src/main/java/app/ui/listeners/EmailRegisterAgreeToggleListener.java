/*
 * Flips the agreement flag on the email register activity and swaps the checkbox image to match,
 * so agreeChecked and the icon always change together.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.ResourceUtil;

// 邮箱注册界面 用户协议开关按钮
public class EmailRegisterAgreeToggleListener implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailRegisterAgreeToggleListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click inverts the state: checked becomes unchecked with the "false" drawable, and
        // unchecked becomes checked with the "true" drawable.
        if (activity.agreeChecked) {
            activity.agreeChecked = Boolean.FALSE;
            activity.confirmCheckIcon.setImageResource(ResourceUtil.getDrawableId(activity.context, "accept_useragreement_false"));
        } else {
            activity.agreeChecked = Boolean.TRUE;
            activity.confirmCheckIcon.setImageResource(ResourceUtil.getDrawableId(activity.context, "accept_useragreement_true"));
        }
    }
}
