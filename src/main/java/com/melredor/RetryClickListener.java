package com.melredor;

import android.view.View;
import android.webkit.WebView;

/** A tap on the error page loads the page again. */
final class RetryClickListener implements View.OnClickListener {
    final CustomerServiceActivity activity;
    final WebView webView;

    RetryClickListener(CustomerServiceActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before reloading, so a load that finishes without error is not
        // treated as failed again.
        activity.loadError = false;
        webView.reload();
    }
}
