/*
 * Acts as the back button for UseragreementActivity's webView. It steps back one page while
 * history exists and finishes the activity once no earlier page remains.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public class WebBackListener implements View.OnClickListener {
    public final UseragreementActivity activity;

    public WebBackListener(UseragreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
