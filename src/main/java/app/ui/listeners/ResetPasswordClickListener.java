/*
 * Submits the forgot-password form. The email, code and new password are trimmed into the
 * activity's fields, validated, and sent in a background task. ResetPwdTask runs the request with
 * the built map, and ResetPwdCallback hands the result to the activity's resetPwdListener.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.ResetPwdCallback;
import app.callback.ResetPwdTask;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import java.util.HashMap;

/**
 * 重置密码按钮监听器
 */
public class ResetPasswordClickListener implements View.OnClickListener {

    public final ForgetActivity forgetActivity;

    public ResetPasswordClickListener(ForgetActivity activity) {
        this.forgetActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming means input made only of spaces counts as empty in the check below.
        forgetActivity.email = forgetActivity.emailInput.getText().toString().trim();
        forgetActivity.verifyCode = forgetActivity.verifyCodeInput.getText().toString().trim();
        forgetActivity.newPassword = forgetActivity.newPasswordInput.getText().toString().trim();

        if (TextUtils.isEmpty(forgetActivity.email) ||
                TextUtils.isEmpty(forgetActivity.verifyCode) ||
                TextUtils.isEmpty(forgetActivity.newPassword)) {
            ToastUtil.showInfo(forgetActivity.context,
                LanguageUtils.lanuage(forgetActivity.context, "syhw_message_input_null_remind"));
            return;
        }

        // The 6 to 20 limit is checked after trimming, so "  abc12  " counts as 5 characters and
        // is rejected.
        if (forgetActivity.newPassword.length() < 6 || forgetActivity.newPassword.length() > 20) {
            ToastUtil.showInfo(forgetActivity.context,
                LanguageUtils.lanuage(forgetActivity.context, "syhw_password_length_remind"));
            return;
        }

        HashMap hashMap = new HashMap<>();
        // The argument 3 here is the same value SendEmailCodeListener passes to requestEmailCode.
        hashMap.put("sms_type", LeLanConfig.getsms_type(3));
        hashMap.put("email", forgetActivity.email);
        hashMap.put("code", forgetActivity.verifyCode);
        hashMap.put("password", forgetActivity.newPassword);
        ResetPwdListener listener = forgetActivity.resetPwdListener;
        // The task is started with no arguments; all input travels in the map given to
        // ResetPwdTask's constructor.
        LeLanAsyncTask.newBuilder().setDoInBackground(new ResetPwdTask(hashMap)).setPostExecute(new ResetPwdCallback(listener)).start(new Void[0]);
    }
}
