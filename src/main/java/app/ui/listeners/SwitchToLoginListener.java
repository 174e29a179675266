/*
 * Leaves the switch account page for AccountLogin using a plain intent with no extras, starting
 * the new activity before finishing the current one.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;

/**
 * 切换账号页“去登录”点击监听器。
 * 跳转到登录页面并关闭当前页面。
 */
public class SwitchToLoginListener implements View.OnClickListener {
    public final SwitchAccountActivity switchActivity;

    public SwitchToLoginListener(SwitchAccountActivity switchActivity) {
        this.switchActivity = switchActivity;
    }

    @Override
    public void onClick(View v) {
        // 进入登录页面。
        Intent intent = new Intent(switchActivity, AccountLogin.class);
        switchActivity.startActivity(intent);
        // 结束当前页面。
        switchActivity.finish();
    }
}
