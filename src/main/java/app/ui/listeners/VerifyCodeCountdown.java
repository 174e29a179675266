/*
 * Counts down the email register page's verify code timer on a background thread. Each pass lowers
 * countdownSeconds, sleeps one second, then posts a UI update showing the remaining seconds. When
 * the count drops below zero, the posted block clears codeRequested through the activity's static
 * setter and restores the get-code text, colour and enabled state.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 邮箱注册页验证码发送倒计时任务。
 * 每秒递减倒计时秒数，超时后恢复“获取验证码”可点击状态。
 */
public class VerifyCodeCountdown implements Runnable {
    public final EmailRegisterActivity registerActivity;

    public VerifyCodeCountdown(EmailRegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    /**
     * This must not run on the UI thread, because it sleeps one second per tick. All view changes
     * go through runOnUiThread. The loop runs while codeRequested is true.
     */
    @Override
    public void run() {
        // 倒计时循环：每秒递减并刷新按钮文案，直到倒计时结束。
        while (registerActivity.codeRequested) {
            // The decrement happens before the sleep, so the first label appears about one second
            // after start and already shows one less than the starting value; starting at 3, it
            // shows 2S, 1S, 0S, then resets on reaching -1.
            registerActivity.countdownSeconds--;

            // 每秒更新一次倒计时；sleep 失败时仅打印异常栈，不中断页面流程。
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            registerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check reads the shared field when the block runs, not when it was
                    // posted. Because codeRequested is cleared here on the UI thread, the worker
                    // loop ends on a check made after this block has run.
                    if (registerActivity.countdownSeconds < 0) {
                        // 倒计时归零后恢复初始状态，允许再次发送验证码。
                        EmailRegisterActivity.setCodeRequested(registerActivity, false);
                        registerActivity.getCodeText.setEnabled(true);
                        registerActivity.getCodeText.setTextColor(registerActivity.getResources().getColor(ResourceUtil.getColorId(registerActivity.context, "email_register_get_verify_code")));
                        registerActivity.getCodeText.setText(LanguageUtils.lanuage(registerActivity.context, "syhw_get_message_code"));

                    } else {
                        // 倒计时进行中，按钮显示剩余秒数。
                        registerActivity.getCodeText.setTextColor(registerActivity.getResources().getColor(ResourceUtil.getColorId(registerActivity.context, "email_register_get_verify_code")));
                        registerActivity.getCodeText.setText(registerActivity.countdownSeconds + "S");

                    }

                }
            });
        }
    }

}
