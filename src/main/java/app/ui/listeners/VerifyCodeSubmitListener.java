/*
 * Submit button of the verification-code screen; the click only hands off to the host's
 * requestVerifyCode().
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;

public class VerifyCodeSubmitListener implements View.OnClickListener {
    public final VerifyCodeActivity host;

    public VerifyCodeSubmitListener(VerifyCodeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        this.host.requestVerifyCode();

    }
}
