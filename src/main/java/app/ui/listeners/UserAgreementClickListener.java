/*
 * Opens UseragreementActivity from the user center through
 * StartActivityUtil.activityJumpNotFinish. Unlike SecretAgreementClickListener, it sets no type
 * extra.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 用户协议点击监听器
 */
public class UserAgreementClickListener implements View.OnClickListener {

    public final UserCenter userCenter;

    public UserAgreementClickListener(UserCenter activity) {
        this.userCenter = activity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpNotFinish(userCenter, UseragreementActivity.class);
    }
}
