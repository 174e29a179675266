/*
 * Shows a web page in a WebView built in code, with JavaScript on and one JsBridge wired in as
 * both the script interface and the source of the page clients. The URL is built once in onCreate
 * from UrlConfig.baseUrl, the page extra and the current login token.
 */
package com.taldalia.game.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.net.JsBridge;
import com.taldalia.game.net.UrlConfig;

/**
 * The account center web page (extra "page": server, news, gifts or my). The page talks back
 * through the JsBridge named "LeLanJs".
 */
public class AccountCenter extends Activity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without JavaScript the page could not reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        JsBridge bridge = new JsBridge(this);
        // The page must use this exact name, so renaming it breaks every call from the page.
        webView.addJavascriptInterface(bridge, "LeLanJs");
        webView.setWebViewClient(bridge.createWebViewClient());
        webView.setWebChromeClient(bridge.createWebChromeClient());
        setContentView(webView);
        // Example: page "gifts" with token "abc" loads baseUrl +
        // "account/center?page=gifts&token=abc"; before login the token is "", so the page gets an
        // empty token.
        webView.loadUrl(Uri.parse(UrlConfig.baseUrl + "account/center").buildUpon()
                .appendQueryParameter("page", getIntent().getStringExtra("page"))
                .appendQueryParameter("token", LeLanConfig.login_token).build().toString());
    }
}
