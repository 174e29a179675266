/*
 * Closes the delete-account dialog, then reports success to that dialog's listener; a null
 * listener would throw only after the dialog is already dismissed.
 */
package app.dialog;

import android.view.View;

public class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountDialog dialog;

    public DeleteAccountClickListener(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.deleteaccountsuccess();
    }
}
