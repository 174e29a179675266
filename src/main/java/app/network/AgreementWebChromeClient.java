package app.network;

import android.webkit.WebChromeClient;

/**
 * The help page's first chrome client; HelpActivity replaces it once the page is set up.
 */
public class AgreementWebChromeClient extends WebChromeClient {
    public final AccountJsBridge bridge;

    /**
     * Adds nothing to WebChromeClient's defaults but holding the bridge.
     */
    public AgreementWebChromeClient(AccountJsBridge bridge) {
        this.bridge = bridge;
    }
}
