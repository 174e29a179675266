/*
 * Starts an email verification-code request from EmailBindingActivity. A non-empty trimmed address
 * disables getCodeText, sets countingDown and launches an EmailCountdownRunnable thread. It then
 * resets countdownSeconds to 61 and calls AsyncAccountApi.requestEmailCode with type 4 and
 * emailCodeListener.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public class EmailBindListener implements View.OnClickListener {
    public final EmailBindingActivity activity;

    public EmailBindListener(EmailBindingActivity activity) {
        this.activity = activity;
    }

    /* 邮箱地址获取验证码*/
    @Override
    public void onClick(View v) {
        activity.emailAddress = activity.emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.emailAddress)) {
            activity.getCodeText.setEnabled(false);
            activity.countingDown = true;
            new Thread(new EmailCountdownRunnable(activity)).start();
            activity.countdownSeconds = 61;
            AsyncAccountApi.requestEmailCode(activity.emailAddress, 4, activity.emailCodeListener);
        }else {
            // An empty or whitespace-only address only shows a toast. No thread starts and no
            // request is sent.
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context,"syhw_email_input_null_remind"));
        }
    }
}
