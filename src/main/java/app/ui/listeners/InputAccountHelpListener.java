/*
 * Shows a new ContactServiceDialog built on the host's context on each click; no reference to the
 * dialog is kept here.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.ContactServiceDialog;
import com.example.sdklibrary.ui.activity.InputAccountActivity;

/** Shows the {@code ContactServiceDialog}. */
public class InputAccountHelpListener implements View.OnClickListener {

    public final InputAccountActivity host;

    public InputAccountHelpListener(InputAccountActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        new ContactServiceDialog(host.context).show();
    }
}
