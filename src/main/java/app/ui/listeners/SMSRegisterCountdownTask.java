/*
 * Background countdown for SMSRegister's code button: while host.countingDown stays true it lowers
 * countdownSeconds once a second and posts either the value or, below zero, the restored button to
 * the UI thread.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/** Background thread that decrements the countdown every 150 ms. */
public class SMSRegisterCountdownTask implements Runnable {

    public final SMSRegister host;

    public SMSRegisterCountdownTask(SMSRegister showcase) {
        this.host = showcase;
    }

    @Override
    public void run() {
        while (host.countingDown) {
            // Decremented before sleeping, so a start of 60 first shows 59S.
            host.countdownSeconds--;
            try {
                // one tick a second, as the S label says
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Runnable reads countdownSeconds when it runs, which may be after the next
            // decrement if the UI thread is busy.
            host.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Past zero the button is enabled again and SMSRegister.setCountingDown is
                        // called with false; the loop checks host.countingDown only at its top.
                        if (host.countdownSeconds < 0) {
                            SMSRegister.setCountingDown(host, false);
                            host.getSmsCodeButton.setEnabled(true);
                            host.getSmsCodeButton.setTextColor(
                                host.getResources()
                                    .getColor(ResourceUtil.getColorId(host.context, "activityYelloButton")));
                            host.getSmsCodeButton.setText(
                                LanguageUtils.lanuage(host.context, "syhw_get_phone_code"));
                        } else {
                            host.getSmsCodeButton.setTextColor(
                                host.getResources()
                                    .getColor(ResourceUtil.getColorId(host.context, "activityYelloButton")));
                            host.getSmsCodeButton.setText(host.countdownSeconds + "S");
                        }
                    }
                });
        }
    }
}
