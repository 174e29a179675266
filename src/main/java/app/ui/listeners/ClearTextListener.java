/*
 * Empties the phone binding screen's phone field, clears its focus and hides deleteImage, the same
 * steps ClearAccountListener takes on the login screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

/**
 * 清空文本按钮监听器
 */
public class ClearTextListener implements View.OnClickListener {

    public final PhoneBinding phoneBinding;

    public ClearTextListener(PhoneBinding activity) {
        this.phoneBinding = activity;
    }

    @Override
    public void onClick(View v) {
        phoneBinding.phoneEdit.setText(null);
        phoneBinding.phoneEdit.clearFocus();
        phoneBinding.deleteImage.setVisibility(View.GONE);
    }
}
