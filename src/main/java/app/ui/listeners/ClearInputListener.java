/*
 * Empties InputAccountActivity's phoneInput, removes its focus and hides deleteImage.
 * InputFocusListener shows that image again when the field regains focus.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

public class ClearInputListener implements View.OnClickListener {
    public final InputAccountActivity activity;

    public ClearInputListener(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneInput.setText(null);
        activity.phoneInput.clearFocus();
        activity.deleteImage.setVisibility(View.GONE);
    }
}
