/*
 * Keeps http and https links inside the activity's WebView and hands every other scheme to the
 * system as a VIEW intent; finished pages are logged without their query string.
 */
package com.melredor.sdk.ball;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.sdk.log.LogUtil;

import org.json.JSONObject;

final class XFCenterWebViewClient extends WebViewClient {
	final XFCenterActivity activity;

    XFCenterWebViewClient(XFCenterActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LogUtil.d((new StringBuilder("onPageFinished:")).append(url.split("\\?")[0]).toString());
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled;
        handled = true;
        if(url == null || url.equals(""))
            return false;
        try {
            // The first five characters choose the route: tel:123 gives tel:1 and goes to the
            // system. A URL shorter than five characters makes substring throw, so the outer catch
            // returns false and WebView loads it itself.
            String scheme = url.substring(0, 5).toString();
            if(!scheme.equals("http:") && !scheme.equals("https")) {
                // Non-web schemes are handed to the system
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
                catch(Exception e) {
                    // When no app handles the URL, the page's webViewErr function is called with
                    // the URL as a JSON-quoted string.
                    activity.webView.loadUrl((new StringBuilder("javascript:webViewErr(")).append(JSONObject.quote(url)).append(")").toString());
                }
            } else {
                webView.loadUrl(url);
            }
        }
        catch(Exception e) {
            handled = false;
        }
        return handled;
    }
}
