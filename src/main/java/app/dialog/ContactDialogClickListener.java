/*
 * Dismisses the contact-service dialog it holds; that dialog attaches it to its confirm area.
 */
package app.dialog;

import android.view.View;

public class ContactDialogClickListener implements View.OnClickListener{
    public final ContactServiceDialog dialog;

    public ContactDialogClickListener(ContactServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
