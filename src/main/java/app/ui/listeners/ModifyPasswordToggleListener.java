/*
 * Switches all three password fields of the modify-password screen (old, new and confirm) between
 * masked and plain text at once. The resetInProgress flag holds the plain-text state here: true
 * means the fields show their text, and each click inverts it and sets the matching icon.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.utils.ResourceUtil;

// 修改密码界面   密码明文密文开关按钮点击
public class ModifyPasswordToggleListener implements View.OnClickListener {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordToggleListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going from true to false masks every field and sets the eye icon. Going from false to
        // true reveals every field and sets the "show" icon, so the three fields never get out of
        // step.
        if (activity.resetInProgress) {//打开掩码 密文显示
            activity.resetInProgress = Boolean.FALSE;
            activity.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "account_list_eye"));
            activity.confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {//关闭掩码 明文显示
            activity.resetInProgress = Boolean.TRUE;
            activity.passwordToggleImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "show"));
            activity.confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
