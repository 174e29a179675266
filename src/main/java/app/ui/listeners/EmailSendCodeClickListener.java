/*
 * Requests an email verification code for the trimmed address typed on the email register screen,
 * and stores that address on the activity for later steps. A non-empty address disables the
 * get-code button, marks a code as requested, starts the countdown thread, sets the counter and
 * sends the request. An empty address only shows a reminder toast.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

// 邮箱注册界面 发送验证码按钮点击
public class EmailSendCodeClickListener implements View.OnClickListener {

    public final EmailRegisterActivity activity;

    public EmailSendCodeClickListener(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.email = activity.emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.email)) {
            activity.getCodeText.setEnabled(false);
            activity.codeRequested = true;
            new Thread(new VerifyCodeCountdown(activity)).start();
            activity.countdownSeconds = 61;

            AsyncAccountApi.requestEmailCode(activity.email, 5, activity.emailCodeListener);
        } else {
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context, "syhw_email_input_null_remind"));
        }
    }
}
