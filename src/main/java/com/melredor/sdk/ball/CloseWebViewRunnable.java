/*
 * Carries out the page's close request by destroying the activity's WebView first and then
 * finishing the activity; the chrome client posts it to the UI thread.
 */
package com.melredor.sdk.ball;

final class CloseWebViewRunnable implements Runnable {
    final XFCenterChromeClient chromeClient;

    CloseWebViewRunnable(XFCenterChromeClient  xfcenterchromeclient) {
        chromeClient = xfcenterchromeclient;
    }

    public final void run() {
        chromeClient.activity.webView.destroy();
        chromeClient.activity.finish();
    }
}
