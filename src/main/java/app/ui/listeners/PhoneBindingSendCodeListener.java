/*
 * Handles the binding screen's send code button: it reads and trims the phone number, keeps it in
 * host.lastSentPhone, then requests an SMS through AsyncAccountApi or shows a toast asking for
 * input.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

/** "Get code": captures the phone number and asks {@code AsyncAccountApi} to send an SMS. */
public class PhoneBindingSendCodeListener implements View.OnClickListener {

    public final PhoneBinding host;

    public PhoneBindingSendCodeListener(PhoneBinding activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored even when empty, so lastSentPhone is overwritten on every click.
        host.lastSentPhone = host.phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(host.lastSentPhone)) {
            String phone = host.lastSentPhone;
            // Type 2 is the value the verify listener also passes to LeLanConfig.getsms_type; the
            // reply goes to host.smsCodeListener.
            AsyncAccountApi.requestSmsCode(phone, 2, host.smsCodeListener);
        } else {
            ToastUtil.showInfo(
                host.context, LanguageUtils.lanuage(host.context, "syhw_phone_input_null_remind"));
        }
    }
}
