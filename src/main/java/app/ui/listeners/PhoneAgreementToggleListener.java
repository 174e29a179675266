/*
 * Toggles the phone register page's enabledFlagCopy flag and its agreement icon together on each
 * click. Unlike BindingAgreementToggleListener, the new value is held only in the activity field
 * and is not written to preferences here.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 手机注册页协议勾选框切换监听器。
 * 控制同意协议状态并同步更新勾选图标。
 */
public class PhoneAgreementToggleListener implements View.OnClickListener {
    public final PhoneRegister registerActivity;

    public PhoneAgreementToggleListener(PhoneRegister registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // 根据当前勾选状态取反，并更新图标资源反馈。
        if (registerActivity.enabledFlagCopy) {
            registerActivity.enabledFlagCopy = false;
            registerActivity.agreementIcon.setImageResource(ResourceUtil.getDrawableId(registerActivity.context, "accept_useragreement_false"));
        } else {
            registerActivity.enabledFlagCopy = true;
            registerActivity.agreementIcon.setImageResource(ResourceUtil.getDrawableId(registerActivity.context, "accept_useragreement_true"));
        }
    }

}
