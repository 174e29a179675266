/*
 * Opens a CodeNotReceivedDialog on each click and stores it in host.phoneHelper, so each click
 * replaces the activity's previous reference with the new dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.CodeNotReceivedDialog;
import com.example.sdklibrary.ui.activity.PhoneBinding;

/** Opens the {@code CodeNotReceivedDialog}. */
public class PhoneBindingDialogListener implements View.OnClickListener {

    public final PhoneBinding host;

    public PhoneBindingDialogListener(PhoneBinding activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        host.phoneHelper = new CodeNotReceivedDialog(host.context);
        host.phoneHelper.show();
    }
}
