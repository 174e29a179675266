package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.utils.CheckOrderUtils;

/**
 * The web pay page (extra "pay_url"). When the page moves on to a link that carries the order's
 * order_id, the order (extra "leLanPayParams") is cached and polled until the server reports it
 * paid, and the page closes.
 */
public class WebPayActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LeLanPayParams payParams = (LeLanPayParams) getIntent().getSerializableExtra("leLanPayParams");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page moves to is checked; one without order_id loads normally in
                // the WebView.
                String orderId = Uri.parse(url).getQueryParameter("order_id");
                // Without the order from the extra there is nothing to cache, so the link loads as
                // usual.
                if (orderId == null || payParams == null) {
                    return false;
                }
                // Both fields are set before insertOrderCache so it receives them with the order.
                payParams.setOrderID(orderId);
                payParams.setRetryTime(5);
                // The application context outlives this activity, which finishes next.
                CheckOrderUtils.getInstance(getApplicationContext()).insertOrderCache(getApplicationContext(), payParams);
                finish();
                // Returning true keeps the WebView from loading the link.
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("pay_url"));
    }
}
