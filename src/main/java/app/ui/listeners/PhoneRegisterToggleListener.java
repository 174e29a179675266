/*
 * Toggles the phone register password field between masked and plain text. enabledFlagCopy holds
 * the plain-text state: when it is true, a click masks the field and sets the eye icon; when it is
 * false, the text is revealed with HideReturnsTransformationMethod and the "show" icon is set. The
 * flag is inverted on every click.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

// 手机注册界面 密码明文密文开关按钮点击
public class PhoneRegisterToggleListener implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneRegisterToggleListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        if (register.enabledFlagCopy) {
            register.enabledFlagCopy = Boolean.FALSE;
            register.passwordVisibleIcon.setImageResource(ResourceUtil.getDrawableId(register.context, "account_list_eye"));
            register.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            register.enabledFlagCopy = Boolean.TRUE;
            register.passwordVisibleIcon.setImageResource(ResourceUtil.getDrawableId(register.context, "show"));
            register.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
