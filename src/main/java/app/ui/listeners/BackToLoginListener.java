/*
 * Returns from the register screen to AccountLogin when its button is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 返回登录按钮监听器
 */
public class BackToLoginListener implements View.OnClickListener {

    public final AccountRegister accountRegister;

    public BackToLoginListener(AccountRegister activity) {
        this.accountRegister = activity;
    }

    @Override
    public void onClick(View v) {
        // A click for which GeneralUtils.isFastClick() returns true is dropped, so no jump is
        // started for it.
        if (GeneralUtils.isFastClick()) {
            return;
        }
        StartActivityUtil.activityJumpAndFinish(accountRegister, AccountLogin.class);
    }
}
