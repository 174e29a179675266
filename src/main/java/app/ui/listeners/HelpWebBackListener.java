package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.HelpActivity;

/** Goes back in the web view history when possible, otherwise closes the activity. */
public class HelpWebBackListener implements View.OnClickListener {

    public final HelpActivity host;

    public HelpWebBackListener(HelpActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        // Back walks the web history first; the activity closes only when no earlier page remains.
        if (host.helpWebView.canGoBack()) {
            host.helpWebView.goBack();
        } else {
            host.finish();
        }
    }
}
