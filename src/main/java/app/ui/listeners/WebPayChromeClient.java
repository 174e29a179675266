/*
 * Keeps the web pay page's title bar in step with the title of the loaded page.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.SDKWebPayActivity;

/**
 * WebView Chrome客户端
 */
public class WebPayChromeClient extends WebChromeClient {
    public final SDKWebPayActivity sdkWebPayActivity;

    public WebPayChromeClient(SDKWebPayActivity activity) {
        this.sdkWebPayActivity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // When the page reports no title, a fixed label is chosen from payType: "paypal" gets one
        // label, and any other value, null included, gets the other.
        if (TextUtils.isEmpty(title)) {
            if ("paypal".equals(sdkWebPayActivity.payType)) {
                sdkWebPayActivity.titleView.setText("Paypal");
            } else {
                sdkWebPayActivity.titleView.setText("Razer Gold");
            }
        } else {
            sdkWebPayActivity.titleView.setText(title);
        }
    }
}
