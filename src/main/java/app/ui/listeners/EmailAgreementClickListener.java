/*
 * Opens UseragreementActivity from the email register page with no type extra, which is what
 * separates this link from EmailPrivacyClickListener's privacy link, since both open the same
 * target page.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 邮箱注册页用户协议文本点击监听器。
 * 点击后跳转到 User Agreement 页面。
 */
public class EmailAgreementClickListener implements View.OnClickListener {
    public final EmailRegisterActivity registerActivity;

    public EmailAgreementClickListener(EmailRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到用户协议页面。
        StartActivityUtil.activityJumpNotFinish(registerActivity, UseragreementActivity.class);
    }

}
