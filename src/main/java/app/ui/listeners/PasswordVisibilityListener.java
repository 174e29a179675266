/*
 * Drives the eye icon beside EmailBindingActivity's password field. Each click reverses
 * passwordVisible and applies a new transformation method to passwordInput, which redraws the
 * current text masked or unmasked without changing it.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.ResourceUtil;

public class PasswordVisibilityListener implements View.OnClickListener {
    public final EmailBindingActivity activity;

    public PasswordVisibilityListener(EmailBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // passwordVisible true pairs with eye_open and plain text, false with eye_close and
        // masked text. Each click flips all three.
        if (activity.passwordVisible == true) {
            activity.passwordVisible = false;
            activity.previewPasswordImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "eye_close"));
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordVisible = true;
            activity.previewPasswordImage.setImageResource(ResourceUtil.getDrawableId(activity.context, "eye_open"));
            // HideReturnsTransformationMethod only hides carriage returns, so the typed characters
            // appear unmasked.
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
