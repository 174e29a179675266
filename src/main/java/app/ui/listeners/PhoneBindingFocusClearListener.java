/*
 * Focus handler on the phone binding screen. On gaining focus it hides the delete image that
 * PhoneBindingFocusListener shows and takes focus off the phone field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

public class PhoneBindingFocusClearListener implements View.OnFocusChangeListener {
    public final PhoneBinding phoneBindingActivity;

    public PhoneBindingFocusClearListener(PhoneBinding phoneBindingActivity) {
        this.phoneBindingActivity = phoneBindingActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            phoneBindingActivity.deleteImage.setVisibility(View.GONE);
            phoneBindingActivity.phoneEdit.clearFocus();
        }
    }
}
