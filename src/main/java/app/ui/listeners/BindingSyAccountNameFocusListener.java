/*
 * Focus handler for the binding screen. When its view gains focus it clears focus from the account
 * field; losing focus is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

public class BindingSyAccountNameFocusListener implements View.OnFocusChangeListener {
    public final BindingSyAccountActivity bindingActivity;

    public BindingSyAccountNameFocusListener(BindingSyAccountActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            bindingActivity.accountInput.clearFocus();
        }
    }
}
