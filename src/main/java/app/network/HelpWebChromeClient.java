package app.network;

import android.webkit.WebChromeClient;

/**
 * The agreement page's first chrome client; UseragreementActivity replaces it once the page is set up.
 */
public class HelpWebChromeClient extends WebChromeClient {
    public final AccountJsBridge bridge;

    public HelpWebChromeClient(AccountJsBridge bridge) {
        // Adds nothing to WebChromeClient's defaults but holding the bridge.
        this.bridge = bridge;
    }
}
