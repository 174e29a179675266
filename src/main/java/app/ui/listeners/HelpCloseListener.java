/*
 * Closes the help screen by finishing the host HelpActivity when the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;

/** Finishes {@code HelpActivity}. */
public class HelpCloseListener implements View.OnClickListener {

    public final HelpActivity host;

    public HelpCloseListener(HelpActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
