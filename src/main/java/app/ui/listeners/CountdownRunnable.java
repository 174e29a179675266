/*
 * Runs a background loop that drives PhoneRegister's SMS-code button countdown. While
 * canGetSmsCode holds, it decrements countdownSeconds, sleeps one second and posts a UI update.
 * That update shows the remaining seconds, or, once the count drops below zero, calls
 * setCanGetSmsCode(activity, false) and re-enables the button.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class CountdownRunnable implements Runnable {
    public final PhoneRegister activity;

    public CountdownRunnable(PhoneRegister activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.canGetSmsCode) {
            activity.countdownSeconds--;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Views are changed only on the main thread, so the update is posted, and it reads the
            // counter when it runs. For example, starting at 61, the first post shows "60S" about
            // a second later, and reaching -1 restores the button.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (activity.countdownSeconds < 0) {
                        PhoneRegister.setCanGetSmsCode(activity, false);
                        activity.smsCodeButton.setEnabled(true);
                        activity.smsCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.context,"activityYelloButton")));
                        activity.smsCodeButton.setText(LanguageUtils.lanuage(activity.context, "syhw_get_phone_code"));
                    } else {
                        activity.smsCodeButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity.context,"activityYelloButton")));
                        activity.smsCodeButton.setText(activity.countdownSeconds + "S");
                    }
                }
            });
        }
    }
}
