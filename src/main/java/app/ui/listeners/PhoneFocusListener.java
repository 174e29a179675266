package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

/** Shows the phone image when the watched view gains focus. */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    public final SMSRegister host;

    public PhoneFocusListener(SMSRegister activity) {
        this.host = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus is handled; losing focus leaves the phone image visible.
        if (hasFocus) {
            // SmsCodeFocusListener hides this same image when its view gains focus, so the two
            // alternate.
            host.phoneImage.setVisibility(View.VISIBLE);
        }
    }
}
