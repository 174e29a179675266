/*
 * Submits the phone binding: it reads the phone number and the SMS code from the host's fields,
 * checks that both are non-empty, then posts them with the token to AsyncAccountApi.bindPhone.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

/** "Confirm": posts the code + phone number to {@code AsyncAccountApi.bindPhone}. */
public class PhoneBindingVerifyListener implements View.OnClickListener {

    public final PhoneBinding host;

    public PhoneBindingVerifyListener(PhoneBinding activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the send code listener, the phone number is not trimmed here.
        host.lastSentPhone = host.phoneEdit.getText().toString();
        // savedPhoneNumber receives the text of the SMS code field and is sent under the key code.
        host.savedPhoneNumber = host.smsCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(host.lastSentPhone)
            && !TextUtils.isEmpty(host.savedPhoneNumber)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("code", host.savedPhoneNumber);
            params.put("sms_type", LeLanConfig.getsms_type(2));
            params.put("phone_number", host.lastSentPhone);
            // The token is not checked, so an empty or null token is still put in the map and
            // posted.
            params.put("token", host.token);
            AsyncAccountApi.bindPhone(params, host.phoneBindListener);
        } else {
            ToastUtil.showInfo(
                host.context, LanguageUtils.lanuage(host.context, "syhw_phone_and_code_input_null_remind"));
        }
    }
}
