/*
 * Closes the AccountLogin screen by calling finish() on it when the attached view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

public class CloseLoginListener implements View.OnClickListener {
    public final AccountLogin activity;

    public CloseLoginListener(AccountLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
