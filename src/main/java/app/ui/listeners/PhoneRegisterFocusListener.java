/*
 * On focus, shows the phone register screen's account clear icon, hides the password clear icon (8
 * is View.GONE) and takes focus from the password field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public class PhoneRegisterFocusListener implements View.OnFocusChangeListener {
    public final PhoneRegister host;

    public PhoneRegisterFocusListener(PhoneRegister host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.host.accountClearIcon.setVisibility(0);
            this.host.passwordClearIcon.setVisibility(8);
            this.host.passwordEdit.clearFocus();
        }
    }
}
