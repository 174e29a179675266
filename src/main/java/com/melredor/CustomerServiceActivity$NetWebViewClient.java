package com.melredor;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomerServiceActivity$NetWebViewClient extends WebViewClient {
    final CustomerServiceActivity activity;

    CustomerServiceActivity$NetWebViewClient(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * 在开始加载网页时会回调
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = true;
        try {
            if (url == null || url.equals("")) {
                ret = false;
            } else {
                String url_protocol = url.substring(0, 5).toString();
                if (url_protocol.equals("http:") || url_protocol.equals("https")) {
                    if (activity.type != null && activity.type.equals("kf")) {
                        activity.toDoHttp_https(url);
                        return true;
                    } else {
                        activity.syncCookie(url);
                        view.loadUrl(url);
                        return true;
                    }

                } else {
                    activity.toDoHttp_https(url);
                    return true;
                }
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }
    @Override public void
    onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.showErrorPage(view);
    }
    @SuppressWarnings("deprecation") @Deprecated
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.showErrorPage(view);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideErrorPage(view);
        activity.pageIsFinished = true;

        Log.d(activity.TAG, "onPageFinished:" + url);
        activity.saveCookies(url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(activity.pageIsFinished){
            activity.loadError = false;
        }
        activity.pageIsFinished = false;
        super.onPageStarted(view, url, favicon);
        Log.d(activity.TAG, "onPageStarted:" + url);
    }
}
