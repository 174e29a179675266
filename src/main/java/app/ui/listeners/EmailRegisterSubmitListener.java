/*
 * Handles the email register submit button. It copies the trimmed email, code and password from
 * the inputs into the activity's fields, checks the agreement box and the three inputs, then
 * builds a parameter map and runs LoginBackgroundTask off the UI thread, with LoginResultHandler
 * as its post-execute step. LoginResultHandler reports to an inline Loginlistener: on success it
 * forwards the login data through GeneralUtils.sendMessageToCallback and closes the page, and on
 * failure it only shows the message.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.LoginBackgroundTask;
import app.callback.LoginResultHandler;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;

/**
 * 邮箱注册页提交按钮点击监听器。
 * 校验协议勾选、邮箱/验证码/密码完整性，组装注册参数并发起注册请求。
 */
public class EmailRegisterSubmitListener implements View.OnClickListener {
    public final EmailRegisterActivity registerActivity;

    public EmailRegisterSubmitListener(EmailRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // 从输入框读取邮箱、验证码与密码，并统一去除首尾空白字符。
        registerActivity.email = registerActivity.emailInput.getText().toString().trim();
        registerActivity.verifyCode = registerActivity.verifyCodeInput.getText().toString().trim();
        registerActivity.password = registerActivity.passwordInput.getText().toString().trim();

        // 协议未勾选时提示用户先同意协议。
        if (!registerActivity.agreeChecked) {
            ToastUtil.showInfo(registerActivity.context, LanguageUtils.lanuage(registerActivity.context, "syhw_please_agree_protocol"));
        } else if (TextUtils.isEmpty(registerActivity.email) || TextUtils.isEmpty(registerActivity.verifyCode) || TextUtils.isEmpty(registerActivity.password)) {
            // 任一必填项缺失时阻止提交，避免发送无效注册请求。
            ToastUtil.showInfo(registerActivity.context, LanguageUtils.lanuage(registerActivity.context, "syhw_email_and_code_input_null_remind"));
        } else {
            // 组装邮箱注册参数，oauth_id 与 nickname 均按邮箱地址上送。
            HashMap<String, String> extras = new HashMap<>();
            extras.put("oauth_id", registerActivity.email);
            // user_type 10 and sms_type email_user are sent as fixed strings for every email
            // registration.
            extras.put("user_type", "10");
            extras.put("nickname", registerActivity.email);
            extras.put("code", registerActivity.verifyCode);
            extras.put("sms_type", "email_user");
            extras.put("password", registerActivity.password);
            // LoginResultHandler stores the account under params "email"
            extras.put("email", registerActivity.email);

            // 注册完成后通过 Loginlistener 回调通知外部结果。
            Loginlistener loginlistener = new Loginlistener() {
                @Override
                public void onLoginSuccess(LoginData loginData) {
                    LeLanLog.d("EmailRegister onLoginSuccess loginData = " + loginData.toString());
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    // The page closes only on success; on failure it stays open with the inputs
                    // kept for a retry.
                    registerActivity.finish();
                }

                @Override
                public void onLonginFailed(String errorMessage) {
                    ToastUtil.showInfo(registerActivity.context, errorMessage);
                    LeLanLog.d("EmailRegister onLonginFailed error = " + errorMessage);
                }
            };

            // oauthId and nickname are read back from the map, so both equal the trimmed email.
            String oauthId = extras.get("oauth_id");
            String nickname = extras.get("nickname");
            // 异步提交注册参数，结果回调至 loginlistener。
            LeLanAsyncTask.newBuilder().setDoInBackground(new LoginBackgroundTask(extras))
                    .setPostExecute(new LoginResultHandler(oauthId, extras, nickname, registerActivity, loginlistener)).start(new Void[0]);
        }
    }

}
