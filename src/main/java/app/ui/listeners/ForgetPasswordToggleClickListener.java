/*
 * Click handler that switches the forgot screen's new password between masked and plain text. The
 * activity's passwordVisible field holds the current state. Each tap flips it and updates the eye
 * icon and the field's transformation method together, so the icon always matches what the field
 * shows.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.ResourceUtil;

public class ForgetPasswordToggleClickListener implements View.OnClickListener {
    public final ForgetActivity forgetActivity;

    public ForgetPasswordToggleClickListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onClick(View v) {
        if (forgetActivity.passwordVisible) {
            forgetActivity.passwordVisible = false;
            forgetActivity.previewPasswordButton.setImageResource(
                ResourceUtil.getDrawableId(forgetActivity.context, "eye_close")
            );
            // PasswordTransformationMethod masks every character, matching the closed-eye icon.
            forgetActivity.newPasswordInput.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            );
        } else {
            forgetActivity.passwordVisible = true;
            forgetActivity.previewPasswordButton.setImageResource(
                ResourceUtil.getDrawableId(forgetActivity.context, "eye_open")
            );
            // HideReturnsTransformationMethod shows the text as typed, so setting it reveals the
            // password.
            forgetActivity.newPasswordInput.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance()
            );
        }
    }
}
