/*
 * Opens the same UseragreementActivity as the agreement link but sets the extra type to privacy,
 * so one page serves both texts. The register page is not finished and stays underneath.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

/**
 * 邮箱注册页隐私协议文本点击监听器。
 * 点击后跳转到 User Agreement 页面并显示 privacy 类型。
 */
public class EmailPrivacyClickListener implements View.OnClickListener {
    public final EmailRegisterActivity registerActivity;

    public EmailPrivacyClickListener(EmailRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到隐私协议页面，并通过 Intent 指定 privacy 类型。
        Intent toPrivacy = new Intent(registerActivity, UseragreementActivity.class);
        toPrivacy.putExtra("type", "privacy");
        registerActivity.startActivity(toPrivacy);
    }

}
