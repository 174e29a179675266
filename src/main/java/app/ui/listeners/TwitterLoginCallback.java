/*
 * Receives the Twitter sign-in result for the switch account page. Failure and an empty user name
 * or token both show the same localized toast. A complete result is passed to
 * AsyncAccountApi.loginWithGoogle with type 8, the token and the user name, and the outcome goes
 * to the activity's googleLoginListener.
 */
package app.ui.listeners;

import android.text.TextUtils;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.login.TwitterUtils;

/**
 * Twitter 登录流程回调实现。
 * 成功时以类型 "8" 发起第三方登录请求，失败时给出统一提示。
 */
public class TwitterLoginCallback implements TwitterUtils.TwitterLoginCallBack {
    public final SwitchAccountLoginTypeListener holder;

    public TwitterLoginCallback(SwitchAccountLoginTypeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure() {
        // Twitter 登录失败：提示国际化文案。
        ToastUtil.showInfo(holder.switchAccountActivity.context, LanguageUtils.lanuage(holder.switchAccountActivity.context, "syhw_twitter_login_failure"));
    }

    @Override
    public void onSuccess(String userName, String token) {
        // Twitter 回调信息不完整时不发起登录请求，避免无效调用。
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userName)) {
            ToastUtil.showInfo(holder.switchAccountActivity.context, LanguageUtils.lanuage(holder.switchAccountActivity.context, "syhw_twitter_login_failure"));
        } else {
            // The token is passed before userName here, the reverse of the callback's parameter
            // order.
            AsyncAccountApi.loginWithGoogle(holder.switchAccountActivity, "8", token, userName, holder.switchAccountActivity.googleLoginListener);
        }
    }
}
