/*
 * Closes the verification-code screen on click by finishing the host activity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;

public class VerifyCodeCloseListener implements View.OnClickListener {
    public final VerifyCodeActivity host;

    public VerifyCodeCloseListener(VerifyCodeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.finish();
    }
}
