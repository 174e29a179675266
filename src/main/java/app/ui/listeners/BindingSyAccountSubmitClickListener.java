/*
 * Submit handler for binding an account from the binding screen. It checks agreement, then tap
 * rate, then that both fields are filled, then password length. Only when every check passes does
 * it build a request map and start an async task. NativeLoginTask runs the request in the
 * background, and LoginSuccessCallback gets the result along with the screen's login listener.
 * Each failed check shows exactly one toast and sends nothing.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.callback.LoginSuccessCallback;
import app.callback.NativeLoginTask;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import java.util.HashMap;

public class BindingSyAccountSubmitClickListener implements View.OnClickListener {
    public final BindingSyAccountActivity bindingActivity;

    public BindingSyAccountSubmitClickListener(BindingSyAccountActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        // Agreement is checked before anything is read from the fields, so without it the stored
        // name and password keep their earlier values.
        if (bindingActivity.enabledFlag) {
            if (!BindingSyAccountActivity.isFastDoubleClick()) {
                // The typed values are written to the activity's own fields, replacing whatever
                // the previous submit stored there.
                bindingActivity.accountName = bindingActivity.accountInput.getText().toString();
                bindingActivity.pendingMessage = bindingActivity.passwordInput.getText().toString();

                if (!TextUtils.isEmpty(bindingActivity.accountName) && !TextUtils.isEmpty(bindingActivity.pendingMessage)) {
                    // The password must be 6 to 20 characters inclusive. For example, 5 characters
                    // gives the length toast, 6 and 20 pass, and 21 fails.
                    if (bindingActivity.pendingMessage.length() >= 6 && bindingActivity.pendingMessage.length() <= 20) {
                        HashMap<String, String> hashParamMap = new HashMap<>();
                        hashParamMap.put("name", bindingActivity.accountName);
                        hashParamMap.put("password", bindingActivity.pendingMessage);
                        // user_type and oauth_id come from the SDK's current login data, so that
                        // data must already exist when this runs.
                        hashParamMap.put("user_type", LeLanSDK.getInstance().getLoginData().getData().getUser_type());
                        hashParamMap.put("oauth_id", LeLanSDK.getInstance().getLoginData().getData().getOauthId());
                        hashParamMap.put("token", LeLanConfig.login_token);
                        // The activity's listener is read into a local here and handed to the
                        // callback that receives the background task's result.
                        Loginlistener loginListener = bindingActivity.loginListener;
                        LeLanAsyncTask.newBuilder()
                            .setDoInBackground(new NativeLoginTask(hashParamMap))
                            .setPostExecute(new LoginSuccessCallback(loginListener))
                            .start();
                    } else {
                        ToastUtil.showInfo(bindingActivity.context, LanguageUtils.lanuage(bindingActivity.context, "syhw_password_length_remind"));
                    }
                } else {
                    ToastUtil.showInfo(bindingActivity.context, LanguageUtils.lanuage(bindingActivity.context, "syhw_password_null_remind"));
                }
            } else {
                ToastUtil.showInfo(bindingActivity.context, LanguageUtils.lanuage(bindingActivity.context, "syhw_operation_quick_hint"));
            }
        } else {
            Toast.makeText(bindingActivity, LanguageUtils.lanuage(bindingActivity.context, "syhw_please_agree_protocol"), Toast.LENGTH_SHORT).show();
        }
    }
}
