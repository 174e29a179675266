package com.melredor;

import android.view.View;
import android.webkit.WebView;

/** The error page is gone: show the web view again. */
final class ReloadRunnable implements Runnable {
    final CustomerServiceActivity activity;
    final WebView webView;

    ReloadRunnable(CustomerServiceActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        // This only shows the view. It does not load anything.
        webView.setVisibility(View.VISIBLE);
    }
}
