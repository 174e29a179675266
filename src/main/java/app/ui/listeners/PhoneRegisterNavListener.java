/*
 * Sends the phone register page to another registration screen based on accountRegMode and
 * finishes the current page on the way. Both display and any other or null value lead to
 * AccountRegister; only hidden leads to SMSRegister.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 手机注册页注册方式导航监听器。
 * 根据注册方式配置跳转到账号注册/短信注册页面。
 */
public class PhoneRegisterNavListener implements View.OnClickListener {
    public final PhoneRegister registerActivity;

    public PhoneRegisterNavListener(PhoneRegister registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // "hidden" 时进入短信注册，其余情况进入账号注册；快速重复点击时忽略。
        if ("display".equals(registerActivity.accountRegMode)) {
            // isFastClick is checked inside each branch, so a quick second tap is dropped before
            // any navigation happens; for example, mode hidden with a fresh tap opens SMSRegister.
            if (!GeneralUtils.isFastClick()) {
                StartActivityUtil.activityJumpAndFinish(registerActivity, AccountRegister.class);
            }
        } else if ("hidden".equals(registerActivity.accountRegMode)) {
            if (!GeneralUtils.isFastClick()) {
                StartActivityUtil.activityJumpAndFinish(registerActivity, SMSRegister.class);
            }
        } else {
            if (!GeneralUtils.isFastClick()) {
                StartActivityUtil.activityJumpAndFinish(registerActivity, AccountRegister.class);
            }
        }
    }

}
