/*
 * Copies each page title the WebView reports into UseragreementActivity's titleView, so the header
 * follows whatever page the agreement view has loaded or moved to.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public class TitleWebChromeClient extends WebChromeClient {
    public final UseragreementActivity activity;

    public TitleWebChromeClient(UseragreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
}
