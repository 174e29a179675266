/*
 * Opens the phone register screen from the account login screen and finishes the login screen.
 * Clicks that GeneralUtils.isFastClick reports as too quick are ignored, so repeated taps do not
 * jump twice.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

// AccountLogin 点击跳转到PhoneRegister界面
public class PhoneRegisterJumpListener2 implements View.OnClickListener {

    public final AccountLogin login;

    public PhoneRegisterJumpListener2(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!GeneralUtils.isFastClick()) {
            StartActivityUtil.activityJumpAndFinish(login, PhoneRegister.class);
        }
    }
}
