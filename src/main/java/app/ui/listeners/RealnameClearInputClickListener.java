/*
 * Click handler that empties the real-name screen's ID number field, drops its focus and hides its
 * clear icon. The name field is left as it is.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

public class RealnameClearInputClickListener implements View.OnClickListener {
    public final RealnameActivity realnameActivity;

    public RealnameClearInputClickListener(RealnameActivity realnameActivity) {
        this.realnameActivity = realnameActivity;
    }

    @Override
    public void onClick(View v) {
        realnameActivity.idNumberEdit.setText(null);
        realnameActivity.idNumberEdit.clearFocus();
        realnameActivity.idClearIcon.setVisibility(View.GONE);
    }
}
