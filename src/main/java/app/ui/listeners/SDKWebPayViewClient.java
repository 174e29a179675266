/*
 * Controls navigation in the web pay screen's WebView. SSL errors cancel the load, and a link
 * containing a fixed scheme and authority is sent out as an ACTION_VIEW intent, while any other
 * link is loaded in the same view.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.ui.activity.SDKWebPayActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public class SDKWebPayViewClient extends WebViewClient {
    public final SDKWebPayActivity host;


    public SDKWebPayViewClient(SDKWebPayActivity activity) {
        this.host = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LeLanLog.d("WebPayActivity onReceivedSslError error=" + error);
        // Cancelling refuses the page that failed its SSL checks instead of showing it.
        handler.cancel();
        toString();
    }

    /**
     * This overload exists only from API 24; older platforms call the String variant, which is not
     * overridden here.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both Base64 constants are decoded on every call, and the match is a substring test on
        // the whole URL.
        String scheme = new String(Base64.decode("YWxpcGF5cw==".getBytes(), 0));
        String authority = new String(Base64.decode("cGxhdGZvcm1hcGk=".getBytes(), 0));
        // Matching URLs are handed to an external app via ACTION_VIEW.
        if (request.getUrl().toString().contains(scheme + "://" + authority)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
            host.startActivity(intent);
        } else {
            view.loadUrl(request.getUrl().toString());
        }

        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
