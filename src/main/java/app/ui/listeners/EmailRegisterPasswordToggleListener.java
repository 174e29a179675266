/*
 * Toggles the password field on the email register screen between masked and plain text.
 * passwordVisible, the eye icon and the transformation method are always changed together on each
 * click.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.ResourceUtil;

// 邮箱注册界面 密码明文密文开关按钮点击
public class EmailRegisterPasswordToggleListener implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailRegisterPasswordToggleListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the password is shown, the click masks it with PasswordTransformationMethod and
        // sets the closed-eye icon. Otherwise HideReturnsTransformationMethod reveals the text and
        // the open-eye icon is set.
        if (activity.passwordVisible) { // 打开掩码
            activity.passwordVisible = Boolean.FALSE;
            activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(activity.context, "eye_close"));
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else { // 关闭掩码
            activity.passwordVisible = Boolean.TRUE;
            activity.previewPasswordButton.setImageResource(ResourceUtil.getDrawableId(activity.context, "eye_open"));
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
