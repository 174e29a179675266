/*
 * Makes the back button step back through the payment web view's history first, and finishes the
 * payment activity only when there is no earlier page left.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.MolPayActivity;

// MolPayActivity 返回按钮点击
public class MolPayBackListener implements View.OnClickListener {

    public final MolPayActivity activity;

    public MolPayBackListener(MolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.payWebView.canGoBack()) {
            activity.payWebView.goBack();
        } else {
            activity.finish();
        }
    }
}
