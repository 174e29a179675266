/*
 * Starts Google sign-in from the binding list screen, unless the list already holds a "5" entry.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

public class BindingSignInListener implements View.OnClickListener {
    public final BindingAccountListNewActivity host;

    public BindingSignInListener(BindingAccountListNewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Only sign in when no binding of type "5" is listed yet.
        if (this.host.bindingAccountListBean == null || this.host.bindingAccountListBean.getData().size() <= 0 || !this.host.bindingAccountListBean.getData().contains("5")) {
            // Reached when the list bean is null, its data is empty, or the data lacks "5";
            // short-circuit evaluation keeps getData from being called on a null bean.
            this.host.googleLogin.sigIn();
        }
    }
}
