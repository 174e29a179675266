/*
 * Receives the outcome of a LINE login started from the switch-account screen. On success with
 * both a user id and a display name, it passes them to AsyncAccountApi.loginWithGoogle with the
 * fixed type "9" and the screen's googleLoginListener. Every other outcome shows the same failure
 * toast. The outer listener supplies the activity used for context and for the login listener.
 */
package app.ui.listeners;

import android.text.TextUtils;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.login.LineUtils;
import com.linecorp.linesdk.auth.LineLoginResult;

public class LineLoginCallbackListener implements LineUtils.LineLoginCallBack {
    public final SwitchAccountLoginTypeListener outer;

    public LineLoginCallbackListener(SwitchAccountLoginTypeListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(LineLoginResult result) {
        // Both profile fields must be non-empty. A result with a user id but a blank display name
        // takes the failure branch.
        if (!TextUtils.isEmpty(result.getLineProfile().getUserId()) &&
            !TextUtils.isEmpty(result.getLineProfile().getDisplayName())) {
            AsyncAccountApi.loginWithGoogle(
                outer.switchAccountActivity,
                "9",
                result.getLineProfile().getUserId(),
                result.getLineProfile().getDisplayName(),
                outer.switchAccountActivity.googleLoginListener
            );
        } else {
            ToastUtil.showInfo(outer.switchAccountActivity.context,LanguageUtils.lanuage(outer.switchAccountActivity.context,"syhw_line_login_failure"));
        }
    }

    @Override
    public void onFailure(String result) {
        ToastUtil.showInfo(outer.switchAccountActivity.context,LanguageUtils.lanuage(outer.switchAccountActivity.context,"syhw_line_login_failure"));
    }

    @Override
    public void onCancel() {
        // Failure and cancel show the same toast as a profile with missing fields, so the user
        // sees no difference between the three cases.
        ToastUtil.showInfo(outer.switchAccountActivity.context,LanguageUtils.lanuage(outer.switchAccountActivity.context,"syhw_line_login_failure"));
    }
}
