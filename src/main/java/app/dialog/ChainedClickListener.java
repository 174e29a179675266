/*
 * Confirm handler for a warning dialog builder: on click it runs the builder's confirm listener if
 * one is set, then always closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ChainedClickListener implements View.OnClickListener{
    public final WarningDialog.WarningDialogBuilder dialog;

    public ChainedClickListener(WarningDialog.WarningDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dialog.dismiss();
    }


}
