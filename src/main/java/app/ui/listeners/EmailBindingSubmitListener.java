/*
 * Submits an email binding. It reads the email, verification-code and password fields, and when
 * all three are non-empty it sends a third-party bind request. The request is built from the
 * logged-in account id, the session token and these inputs, and its result goes to the host's
 * bindingListener. If any field is empty, one toast is shown and nothing is sent.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import app.callback.AsyncAccountApi;

import java.util.HashMap;

public class EmailBindingSubmitListener implements View.OnClickListener {
    public final EmailBindingActivity host;

    public EmailBindingSubmitListener(EmailBindingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        // Each value is trimmed, so a field holding only spaces counts as empty in the check
        // below.
        host.emailAddress = host.emailInput.getText().toString().trim();
        // pendingEmail takes the verification-code field and pendingCode takes the password field;
        // the map below sends them as "code" and "password".
        host.pendingEmail = host.verifyCodeInput.getText().toString().trim();
        host.pendingCode = host.passwordInput.getText().toString().trim();

        if (!TextUtils.isEmpty(host.emailAddress) && !TextUtils.isEmpty(host.pendingEmail) && !TextUtils.isEmpty(
                host.pendingCode)) {


            HashMap<String, String> map = new HashMap<String, String>();
            // The account id comes from the SDK's stored login data, so this path expects a login
            // to have completed.
            map.put("account_id", LeLanSDK.getInstance().getLoginData().getData()
                    .getAccount_id());
            map.put("token", LeLanConfig.login_token);
            map.put("oauth_id", host.emailAddress);
            map.put("user_type", "10");
            map.put("nickname", host.emailAddress);
            map.put("password", host.pendingCode);
            map.put("sms_type", LeLanConfig.getsms_type(4));
            map.put("code", host.pendingEmail);
            AsyncAccountApi.bindThirdAccount(map, host.bindingListener);
        } else {
            ToastUtil.showInfo(host.context, LanguageUtils.lanuage(host.context, "syhw_message_input_null_remind"));
        }
    }
}
