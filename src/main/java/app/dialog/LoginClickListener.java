package app.dialog;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.base.LeLanSDK$LoginRetry$PromptCallback;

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
        // the prompt's callback belongs to the SDK instance, which starts the login again
        LeLanSDK sdk = ((LeLanSDK$LoginRetry$PromptCallback) builder.listener).this$1.this$0;
        sdk.login(sdk.mContext);
        builder.dialog.dismiss();
    }
}
