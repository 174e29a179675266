/*
 * Focus handler on the forgot screen that hides the email clear button whenever its view gains
 * focus. Losing focus leaves the button as it is.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

public class ForgetFocusHideClickListener implements View.OnFocusChangeListener {
    public final ForgetActivity forgetActivity;

    public ForgetFocusHideClickListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            forgetActivity.clearEmailButton.setVisibility(View.GONE);
        }
    }
}
