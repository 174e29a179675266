/*
 * Adds no behaviour for the web pay screen: the constructor ignores its activity and progress
 * updates go only to the default handler.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.SDKWebPayActivity;

public class SDKWebPayChromeClient extends WebChromeClient {

    public SDKWebPayChromeClient(SDKWebPayActivity activity) {}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
