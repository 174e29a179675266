package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.HelpActivity;

/** Forwards the page title produced by the help web view into the title TextView. */
public class HelpWebChromeClient extends WebChromeClient {

    public final HelpActivity host;

    public HelpWebChromeClient(HelpActivity activity) {
        this.host = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Each reported title overwrites the header text as is, without trimming or a length
        // limit.
        host.titleText.setText(title);
    }
}
