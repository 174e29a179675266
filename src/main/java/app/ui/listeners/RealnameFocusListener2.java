/*
 * Focus handler on the real-name screen. When its view gains focus it shows the ID clear icon,
 * hides the name clear icon and removes focus from the name field, so the two clear icons are
 * never both shown by this step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

public class RealnameFocusListener2 implements View.OnFocusChangeListener {
    public final RealnameActivity realnameActivity;

    public RealnameFocusListener2(RealnameActivity realnameActivity) {
        this.realnameActivity = realnameActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            realnameActivity.idClearIcon.setVisibility(View.VISIBLE);
            realnameActivity.nameClearIcon.setVisibility(View.GONE);
            realnameActivity.nameEdit.clearFocus();
        }
    }
}
