/*
 * When the phone register screen's code field gains focus, both clear icons are hidden and focus
 * leaves the password and phone fields.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

public class PhoneCodeFocusListener implements View.OnFocusChangeListener {
    public final PhoneRegister host;

    public PhoneCodeFocusListener(PhoneRegister host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 8 is View.GONE, so the icon also gives up its layout space.
            this.host.passwordClearIcon.setVisibility(8);
            this.host.passwordEdit.clearFocus();
            this.host.accountClearIcon.setVisibility(8);
            this.host.phoneEdit.clearFocus();
        }
    }
}
