/*
 * Dismisses the DeleteAccountDialog it was built with whenever the attached view is clicked.
 */
package app.dialog;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final DeleteAccountDialog dialog;

    public DismissDialogListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
