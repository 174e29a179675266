/*
 * Toggles the login screen's agreement checkbox on each click, keeping initialFlag and loginFlag
 * equal to each other.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

public class AgreementCheckListener implements View.OnClickListener {
    public final AccountLogin host;

    public AgreementCheckListener(AccountLogin host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When initialFlag is true, the click clears both flags and shows the
        // "accept_useragreement_true" image; otherwise it sets both flags and shows the "_false"
        // image.
        if (this.host.initialFlag) {
            this.host.initialFlag = false;
            this.host.loginFlag = false;
            this.host.autoLoginImage.setImageResource(ResourceUtil.getDrawableId(this.host.context, "accept_useragreement_true"));
        } else {
            this.host.initialFlag = true;
            this.host.loginFlag = true;
            this.host.autoLoginImage.setImageResource(ResourceUtil.getDrawableId(this.host.context, "accept_useragreement_false"));
        }
    }
}
