/*
 * Back button of the web pay page. It steps back through the WebView's history and finishes the
 * activity only once canGoBack reports no earlier page.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.SDKWebPayActivity;

/**
 * 返回按钮监听器
 */
public class WebPayBackListener implements View.OnClickListener {
    public final SDKWebPayActivity sdkWebPayActivity;

    public WebPayBackListener(SDKWebPayActivity activity) {
        this.sdkWebPayActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (sdkWebPayActivity.webView.canGoBack()) {
            sdkWebPayActivity.webView.goBack();
        } else {
            sdkWebPayActivity.finish();
        }
    }
}
