/*
 * A background countdown for the email code button. Each second it lowers the host's
 * countdownSeconds and posts a UI update that shows the remaining seconds. Once the count drops
 * below zero, the update clears the counting flag and restores the button's enabled state, color
 * and label.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class EmailCountdownRunnable implements Runnable {
    public final EmailBindingActivity host;

    public EmailCountdownRunnable(EmailBindingActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Ticks once per second until the countdown flag is cleared.
        while (this.host.countingDown) {
            this.host.countdownSeconds--;
            try {
                // Thread.sleep blocks, so this runnable belongs on a worker thread; an interrupt
                // is only logged, and the loop carries on.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.host.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // countdownSeconds is read when the UI task runs, not when it is posted.
                    // Starting from 60, the ticks show 59S down to 0S, and the tick that makes it
                    // -1 re-enables the button.
                    if (host.countdownSeconds < 0) {
                        EmailBindingActivity.setCountingDown(host, false);
                        host.getCodeText.setEnabled(true);
                        host.getCodeText.setTextColor(host.getResources().getColor(ResourceUtil.getColorId(host.context,
                                "email_register_get_verify_code")));
                        host.getCodeText.setText(LanguageUtils.lanuage(host.context, "syhw_get_phone_code"));
                    } else {
                        host.getCodeText.setTextColor(host.getResources().getColor(ResourceUtil.getColorId(host.context,
                                "email_register_get_verify_code")));
                        host.getCodeText.setText(host.countdownSeconds + "S");
                    }
                }
            });
        }
    }
}
