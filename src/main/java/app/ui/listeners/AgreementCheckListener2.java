/*
 * Toggles the register screen's agreement checkbox. Each click flips registerFlag and sets
 * agreeIcon to the matching true or false drawable.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 用户协议勾选按钮监听器2（用于注册页面）
 */
public class AgreementCheckListener2 implements View.OnClickListener {

    public final AccountRegister accountRegister;

    public AgreementCheckListener2(AccountRegister activity) {
        this.accountRegister = activity;
    }

    @Override
    public void onClick(View v) {
        // RegisterSubmitListener reads this same registerFlag before submitting. While it is
        // false, registration is blocked and a toast is shown instead.
        if (accountRegister.registerFlag) {
            accountRegister.registerFlag = false;
            accountRegister.agreeIcon.setImageResource(
                ResourceUtil.getDrawableId(accountRegister.context, "accept_useragreement_false"));
        } else {
            accountRegister.registerFlag = true;
            accountRegister.agreeIcon.setImageResource(
                ResourceUtil.getDrawableId(accountRegister.context, "accept_useragreement_true"));
        }
    }
}
