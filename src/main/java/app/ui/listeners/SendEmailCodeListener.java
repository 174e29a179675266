/*
 * Requests an email verification code on the forgot-password screen for the trimmed address in
 * emailInput. The address is also stored in the activity's email field.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 发送邮箱验证码按钮监听器
 */
public class SendEmailCodeListener implements View.OnClickListener {

    public final ForgetActivity forgetActivity;

    public SendEmailCodeListener(ForgetActivity activity) {
        this.forgetActivity = activity;
    }

    @Override
    public void onClick(View v) {
        forgetActivity.email = forgetActivity.emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(forgetActivity.email)) {
            // The get-code button is disabled before the request so it cannot be tapped again
            // while the request is pending. This listener never re-enables it.
            forgetActivity.getCodeText.setEnabled(false);
            // The value 3 matches the argument ResetPasswordClickListener passes to
            // LeLanConfig.getsms_type.
            AsyncAccountApi.requestEmailCode(forgetActivity.email, 3, forgetActivity.emailCodeListener);
        } else {
            ToastUtil.showInfo(forgetActivity.context,
                LanguageUtils.lanuage(forgetActivity.context, "syhw_email_input_null_remind"));
        }
    }
}
