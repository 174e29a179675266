/*
 * Returns from the phone register page to AccountLogin and finishes the register page. If
 * GeneralUtils.isFastClick reports a recent tap, the click does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 手机注册页“返回登录”点击监听器。
 * 返回账号登录页面并结束当前注册页面。
 */
public class PhoneToLoginListener implements View.OnClickListener {
    public final PhoneRegister registerActivity;

    public PhoneToLoginListener(PhoneRegister registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // 返回登录页面，并结束当前注册页面；快速重复点击时忽略。
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(registerActivity, AccountLogin.class);
        }
    }
}
