/*
 * Flips the binding page's agreeStatus flag on each click, shows the matching
 * accept_useragreement_true or accept_useragreement_false icon, and saves the new value under the
 * agreeProcel_status preference key so the choice is kept outside the activity field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;

/**
 * 绑定页协议同意按钮点击监听器。
 * 负责切换同意状态并刷新协议按钮图标。
 */
public class BindingAgreementToggleListener implements View.OnClickListener {
    public final BindingAccountNewActivity bindingActivity;

    public BindingAgreementToggleListener(BindingAccountNewActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        // Both branches set the field first and then save it, so after the click the stored value
        // always equals the on-screen state.
        if (bindingActivity.agreeStatus) {
            bindingActivity.agreeStatus = false;
            // 设置同意协议按钮图片
            bindingActivity.agreementImage.setImageResource(ResourceUtil.getDrawableId(bindingActivity.context, "accept_useragreement_false"));
            // 保存协议同意状态
            SharedPreferencesUtils.setParam(bindingActivity.context, "agreeProcel_status", bindingActivity.agreeStatus);
        } else {
            bindingActivity.agreeStatus = true;
            // 设置同意协议按钮图片
            bindingActivity.agreementImage.setImageResource(ResourceUtil.getDrawableId(bindingActivity.context, "accept_useragreement_true"));
            // 保存协议同意状态
            SharedPreferencesUtils.setParam(bindingActivity.context, "agreeProcel_status", bindingActivity.agreeStatus);
        }
    }

}
