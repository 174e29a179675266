/*
 * Background countdown for PhoneBinding's SMS button: while host.canRequestSms stays true it
 * lowers smsCountdown by one, sleeps a second and posts a UI update showing the remaining seconds
 * or, past zero, restoring the button.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/** Background thread that decrements the countdown every second. */
public class PhoneBindingCountdownTask implements Runnable {

    public final PhoneBinding host;

    public PhoneBindingCountdownTask(PhoneBinding showcase) {
        this.host = showcase;
    }

    @Override
    public void run() {
        while (host.canRequestSms) {
            // Decremented before the sleep, so from 60 the first label shown is 59S.
            host.smsCountdown--;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Views change only through runOnUiThread, and the Runnable reads smsCountdown at the
            // moment it runs.
            host.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // At -1 the button is enabled and relabelled; the loop ends only once
                        // canRequestSms reads false at its top.
                        if (host.smsCountdown < 0) {
                            PhoneBinding.setCanRequestSms(host, false);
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
                            // Plain string concatenation, so 12 is shown as 12S.
                            host.getSmsCodeButton.setText(host.smsCountdown + "S");
                        }
                    }
                });
        }
    }
}
