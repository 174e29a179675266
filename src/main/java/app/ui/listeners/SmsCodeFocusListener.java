/*
 * When the view this listener is attached to gains focus, it hides the SMS registration screen's
 * phone icon and takes focus off its phone number field; losing focus changes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

public class SmsCodeFocusListener implements View.OnFocusChangeListener {
    public final SMSRegister smsRegister;

    public SmsCodeFocusListener(SMSRegister smsRegister) {
        this.smsRegister = smsRegister;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            smsRegister.phoneImage.setVisibility(View.GONE);
            smsRegister.phoneEditText.clearFocus();
        }
    }
}
