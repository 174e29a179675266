/*
 * Web view client for EngView that appends the SDK user-agent suffix as each page starts. It
 * diverts weixin, alipays and intent platformapi URLs to external apps through
 * EngView.openExternalApp, hiding the progress indicator first. The ignoreWeixin flag suppresses
 * only the weixin hand-off, and load errors are only logged.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class EngWebViewClient extends WebViewClient {
    EngWebViewClient(EngView engView) {
        this.engView = engView;
    }

    final EngView engView;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("EngView", "onPageStarted:" + url);
        WebSettings webSettings = view.getSettings();
        String sas = webSettings.getUserAgentString();
        if (!sas.contains(EngView.userAgentSuffix))
            sas = sas + " " + EngView.userAgentSuffix;
        Log.e("sdf001", "sas:" + sas);
        webSettings.setUserAgentString(sas);
        // When a weixin URL starts loading and ignoreWeixin is false, the view is set GONE and the
        // URL goes to an external app instead of super.
        if(!engView.ignoreWeixin && url.startsWith("weixin")){
            EngView.hideProgress(engView);
            view.setVisibility(View.GONE);
            EngView.openExternalApp(engView, view, url);
        }else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("webView", errorCode + ":" + description + " >> " + failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("EngView", "shouldOverrideUrlLoading:" + url);
        boolean overrideUrlLoading = true;
        try {
            // Any URL containing favicon.ico is consumed by returning true, so it is never loaded.
            if (url.contains("favicon.ico")) {
                return true;
            }

            // The alipays and intent prefixes are compared case-insensitively, while weixin is
            // matched case-sensitively.
            if (url.startsWith("weixin")
                    ||url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase())
                    ||url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())
            ) {
                // With ignoreWeixin set, weixin URLs are still consumed, so they neither load nor
                // open an app.
                if(engView.ignoreWeixin && url.startsWith("weixin")){
                    return true;
                }
                EngView.hideProgress(engView);
                EngView.openExternalApp(engView, view, url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other URLs, and any exception above, fall through to the default decision.
        overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        return overrideUrlLoading;
    }
}
