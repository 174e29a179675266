/*
 * Dismisses the code-not-received dialog it was built with; that dialog attaches it to its confirm
 * area.
 */
package app.dialog;

import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {
    public final CodeNotReceivedDialog dialog;

    public CloseDialogClickListener(CodeNotReceivedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
