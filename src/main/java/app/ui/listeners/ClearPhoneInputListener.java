/*
 * Empties SMSRegister's phoneEditText, clears its focus and hides phoneImage, which resets the
 * phone field on the SMS registration screen in one click.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SMSRegister;

public class ClearPhoneInputListener implements View.OnClickListener {
    public final SMSRegister activity;

    public ClearPhoneInputListener(SMSRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEditText.setText(null);
        activity.phoneEditText.clearFocus();
        activity.phoneImage.setVisibility(View.GONE);
    }
}
