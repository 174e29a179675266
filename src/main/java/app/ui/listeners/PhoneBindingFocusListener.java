/*
 * Focus handler on the phone binding screen that shows the delete image when its view gains focus.
 * Losing focus leaves the image visible until another handler, such as
 * PhoneBindingFocusClearListener, hides it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

public class PhoneBindingFocusListener implements View.OnFocusChangeListener {
    public final PhoneBinding phoneBindingActivity;

    public PhoneBindingFocusListener(PhoneBinding phoneBindingActivity) {
        this.phoneBindingActivity = phoneBindingActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            phoneBindingActivity.deleteImage.setVisibility(View.VISIBLE);
        }
    }
}
