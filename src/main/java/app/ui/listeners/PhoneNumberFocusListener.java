/*
 * On focus, shows the phone register screen's password clear icon (0 is View.VISIBLE), hides the
 * account clear icon and takes focus from the phone field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    public final PhoneRegister host;

    public PhoneNumberFocusListener(PhoneRegister host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.host.passwordClearIcon.setVisibility(0);
            this.host.accountClearIcon.setVisibility(8);
            this.host.phoneEdit.clearFocus();
        }
    }
}
