/*
 * Runs on a background thread and counts down the host ForgetActivity's countdownSeconds once a
 * second while its countingDown flag stays true. Each new value is posted to getCodeText on the UI
 * thread.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/** Background thread that decrements the countdown every second. */
public class ForgetCountdownTask implements Runnable {

    public final ForgetActivity host;

    public ForgetCountdownTask(ForgetActivity showcase) {
        this.host = showcase;
    }

    @Override
    public void run() {
        while (host.countingDown) {
            // Decrements before sleeping, so a start value of 60 first shows 59S about one second
            // later.
            host.countdownSeconds--;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Views may only be touched on the UI thread. The posted Runnable reads
            // countdownSeconds when it runs, not when it is posted.
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Below zero the button is enabled again and its label restored; the loop
                    // itself stops only when host.countingDown reads false at its top.
                    if (host.countdownSeconds < 0) {
                        ForgetActivity.setCodeRequested(host, false);
                        host.getCodeText.setEnabled(true);
                        host.getCodeText.setTextColor(
                            host.getResources().getColor(
                                ResourceUtil.getColorId(host.context, "email_register_get_verify_code")));
                        host.getCodeText.setText(LanguageUtils.lanuage(host.context, "syhw_get_phone_code"));
                    } else {
                        host.getCodeText.setTextColor(
                            host.getResources().getColor(
                                ResourceUtil.getColorId(host.context, "email_register_get_verify_code")));
                        host.getCodeText.setText(host.countdownSeconds + "S");
                    }
                }
            });
        }
    }
}
