/*
 * Show/hide toggle for the register screen's password field, driven by the host's passwordVisible
 * flag.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.ResourceUtil;

public class PasswordVisibilityListener2 implements View.OnClickListener {
    public final AccountRegister host;

    public PasswordVisibilityListener2(AccountRegister host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // passwordVisible true means the password is shown as typed; each click flips it and swaps icon
        // and transformation to match.
        if (this.host.passwordVisible) {
            this.host.passwordVisible = false;
            this.host.lookPasswordIcon.setImageResource(ResourceUtil.getDrawableId(this.host.context, "account_list_eye"));
            // PasswordTransformationMethod masks every character with a dot.
            this.host.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.host.passwordVisible = true;
            this.host.lookPasswordIcon.setImageResource(ResourceUtil.getDrawableId(this.host.context, "show"));
            // HideReturnsTransformationMethod shows the characters as typed and hides only
            // carriage returns.
            this.host.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
