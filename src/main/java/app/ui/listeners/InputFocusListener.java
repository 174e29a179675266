/*
 * Shows InputAccountActivity's deleteImage when the field gains focus. Losing focus leaves the
 * image as it is, and ClearInputListener's click hides it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

public class InputFocusListener implements View.OnFocusChangeListener {
    public final InputAccountActivity activity;

    public InputFocusListener(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            activity.deleteImage.setVisibility(View.VISIBLE);
        }
    }
}
