/*
 * Focus handler on the forgot screen. On gaining focus it shows the email clear button and takes
 * focus off the new password field, the opposite of ForgetFocusHideClickListener.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

public class ForgetFocusShowListener implements View.OnFocusChangeListener {
    public final ForgetActivity forgetActivity;

    public ForgetFocusShowListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            forgetActivity.clearEmailButton.setVisibility(View.VISIBLE);
            forgetActivity.newPasswordInput.clearFocus();
        }
    }
}
