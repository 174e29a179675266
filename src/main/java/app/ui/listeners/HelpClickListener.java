/*
 * Opens HelpActivity from the login page through StartActivityUtil.activityJumpNotFinish. No data
 * is passed, and repeated taps are not filtered, unlike the register listeners that check
 * isFastClick.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.HelpActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 登录页帮助入口点击监听器。
 * 点击后跳转至帮助页面，且当前页面保持存活以便返回后继续操作。
 */
public class HelpClickListener implements View.OnClickListener {
    public final AccountLogin loginActivity;

    public HelpClickListener(AccountLogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // 跳转帮助页，并保留当前登录页面以便返回后继续操作。
        StartActivityUtil.activityJumpNotFinish(loginActivity, HelpActivity.class);
    }

}
