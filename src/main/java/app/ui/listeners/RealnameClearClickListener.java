/*
 * Click handler that empties the real-name screen's name field, drops its focus and hides the name
 * clear icon. The ID number field is left untouched.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

public class RealnameClearClickListener implements View.OnClickListener {
    public final RealnameActivity realnameActivity;

    public RealnameClearClickListener(RealnameActivity realnameActivity) {
        this.realnameActivity = realnameActivity;
    }

    @Override
    public void onClick(View v) {
        realnameActivity.nameEdit.setText(null);
        realnameActivity.nameEdit.clearFocus();
        realnameActivity.nameClearIcon.setVisibility(View.GONE);
    }
}
