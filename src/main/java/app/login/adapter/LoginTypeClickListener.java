/*
 * Handles a tap on one row of a login type list: it reads that row's login type string and starts
 * the matching login flow. One listener is built per row with the adapter and the row position. At
 * click time it takes the adapter's item click listener, casting it unchecked to
 * SwitchAccountLoginTypeListener, to reach the switch-account activity that owns the login helpers
 * and loading dialog.
 */
package app.login.adapter;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.dialog.LoadingDialog3;
import app.ui.listeners.LineLoginCallbackListener;
import app.ui.listeners.SwitchAccountLoginListener2;
import app.ui.listeners.SwitchAccountLoginTypeListener;
import app.ui.listeners.TwitterLoginCallback;

public class LoginTypeClickListener implements View.OnClickListener {

    public final LoginTypeAdapter adapter;
    /**
     * Fixed at construction and used to index adapter.loginTypes at click time, so the list must
     * still contain this position when the row is clicked.
     */
    public final int position;

    public LoginTypeClickListener(LoginTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LoginTypeAdapter.OnItemClickListener onItemClickListener = adapter.clickListener;
        String loginType = adapter.loginTypes.get(position).getLoginType();
        // This cast throws ClassCastException if the adapter holds any other listener type.
        SwitchAccountLoginTypeListener switchListener = (SwitchAccountLoginTypeListener) onItemClickListener;
        // A null login type makes the string switch throw NullPointerException; an unrecognized
        // type does nothing.
        switch (loginType) {
            case "sylogin":
                StartActivityUtil.activityJumpAndFinish(switchListener.switchAccountActivity, AccountLogin.class);
                break;
            case "visitor":
                // Visitor login shows a dialog first: a LoadingDialog3 built with the value 3 gets
                // SwitchAccountLoginListener2 as its confirm handler.
                LoadingDialog3.LoadingDialogBuilder visitorDialogBuilder =
                        new LoadingDialog3.LoadingDialogBuilder(switchListener.switchAccountActivity.context, 3);
                visitorDialogBuilder.confirmListener = new SwitchAccountLoginListener2(switchListener);
                visitorDialogBuilder.buildDialog().show();
                break;
            case "facebook":
                // Facebook and Google show the loading dialog before starting their login, while
                // Twitter and Line return their results through callbacks built around the same
                // switch listener.
                switchListener.switchAccountActivity.showLoadingDialog();
                switchListener.switchAccountActivity.facebookLogin.login();
                break;
            case "twitter":
                TwitterUtils.getInstance().login(switchListener.switchAccountActivity, new TwitterLoginCallback(switchListener));
                break;
            case "line":
                LineUtils.getInstance().login(switchListener.switchAccountActivity, new LineLoginCallbackListener(switchListener));
                break;
            case "google":
                switchListener.switchAccountActivity.showLoadingDialog();
                switchListener.switchAccountActivity.googleLogin.sigIn();
                break;
        }
    }
}
