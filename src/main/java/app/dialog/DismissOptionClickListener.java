/*
 * Closes a warning dialog through its builder without running the confirm listener, unlike
 * ChainedClickListener.
 */
package app.dialog;

import android.view.View;

public class DismissOptionClickListener implements View.OnClickListener {
    public final WarningDialog.WarningDialogBuilder dialog;

    public DismissOptionClickListener(WarningDialog.WarningDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
