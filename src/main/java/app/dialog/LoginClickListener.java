package app.dialog;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;

public class LoginClickListener implements View.OnClickListener{
    public final LoginPromptDialog.LoginPromptBuilder builder;

    public LoginClickListener(LoginPromptDialog.LoginPromptBuilder builder) {
        this.builder = builder;
    }

    /**
     * Login is restarted before the prompt is dismissed.
     */
    @Override
    public void onClick(View v) {
        // the prompt belongs to the SDK instance, which starts the login again
        LeLanSDK sdk = LeLanSDK.getInstance();
        sdk.login(sdk.mContext);
        builder.dialog.dismiss();
    }
}
