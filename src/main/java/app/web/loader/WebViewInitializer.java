/*
 * Turns on JavaScript for the given WebView if it is off, then attaches the view; a null view
 * skips the settings change but still reaches attach.
 */
package app.web.loader;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class WebViewInitializer extends SessionRecord {
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewInitializer(WebView netView) {
        // Enable javascript execution inside WebView
        if (netView != null && !netView.getSettings().getJavaScriptEnabled()) {
            netView.getSettings().setJavaScriptEnabled(true);
        }
        
        // Attach the given view
        attach(netView);
    }
}
