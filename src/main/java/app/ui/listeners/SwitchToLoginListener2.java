/*
 * Leaves the register screen for AccountLogin and behaves the same as BackToLoginListener. Clicks
 * for which isFastClick returns true are dropped; otherwise
 * StartActivityUtil.activityJumpAndFinish runs with the register activity as source.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 切换到登录页面按钮监听器2（用于注册页面）
 */
public class SwitchToLoginListener2 implements View.OnClickListener {

    public final AccountRegister accountRegister;

    public SwitchToLoginListener2(AccountRegister activity) {
        this.accountRegister = activity;
    }

    @Override
    public void onClick(View v) {
        if (GeneralUtils.isFastClick()) {
            return;
        }
        StartActivityUtil.activityJumpAndFinish(accountRegister, AccountLogin.class);
    }
}
