/*
 * Handles the user center e-mail entry: it reads the bound address from the SDK's login data, then
 * opens EmailBindingActivity when none is set or shows a toast naming the bound address.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * Opens EmailBindingActivity if no e-mail is bound, otherwise shows a toast with
 * the bound address.
 */
public class UserCenterEmailListener implements View.OnClickListener {

    public final UserCenter host;

    public UserCenterEmailListener(UserCenter activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // Read on each click, so an address bound since the listener was made is seen.
        String email = LeLanSDK.getInstance().getLoginData().getData().getEmail();
        if (TextUtils.isEmpty(email)) {
            StartActivityUtil.activityJumpAndFinish(host, EmailBindingActivity.class);
        } else {
            // The toast text is the syhw_have_binding string, then the address, then the
            // syhw_email string, joined with no spaces added.
            ToastUtil.showInfo(
                host.context,
                LanguageUtils.lanuage(host.context, "syhw_have_binding")
                    + email
                    + LanguageUtils.lanuage(host.context, "syhw_email"));
        }
    }
}
