/*
 * Closes the login prompt held by the given builder when the view it is attached to is clicked,
 * and does nothing else.
 */
package app.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener{
    public final LoginPromptDialog.LoginPromptBuilder builder;

    public CancelClickListener(LoginPromptDialog.LoginPromptBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
