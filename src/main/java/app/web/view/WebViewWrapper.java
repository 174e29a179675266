package app.web.view;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Weak reference to the WebView a session record talks to.
 */
public final class WebViewWrapper extends WeakReference<WebView> {
    /**
     * A null WebView makes an empty wrapper, which a SessionRecord holds until attach.
     */
    public WebViewWrapper(WebView webView) {
        super(webView);
    }
}
