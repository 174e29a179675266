/*
 * Loads each URL the page navigates to back into the same WebView and reports it handled, so the
 * navigation is never passed to another app.
 */
package app.network;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the agreement and help pages' links inside their WebView.
 */
public class AgreementWebViewClient extends WebViewClient {
    public final AccountJsBridge bridge;

    public AgreementWebViewClient(AccountJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        // Returning true cancels the original navigation, leaving only the loadUrl call above.
        return true;
    }
}
