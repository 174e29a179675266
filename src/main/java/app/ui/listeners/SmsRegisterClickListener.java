/*
 * Logs in with a phone number and SMS code on the SMS login screen. Both trimmed inputs are stored
 * on the activity first. Before the login call is made, boolFlag must be true and both values must
 * be non-empty.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

// 短信登录界面 登录按钮点击
public class SmsRegisterClickListener implements View.OnClickListener {

    public final SMSRegister register;

    public SmsRegisterClickListener(SMSRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.phoneHint = register.phoneEditText.getText().toString().trim();
        register.cardAuthSetting = register.smsCodeEditText.getText().toString().trim();
        // When boolFlag is false, the protocol reminder is shown even if both fields are filled,
        // because the empty-field check only runs inside this branch.
        if (register.boolFlag) {
            if (!TextUtils.isEmpty(register.phoneHint) && !TextUtils.isEmpty(register.cardAuthSetting)) {

                HashMap<String, String> parasMaps = new HashMap<>();

                // 短信
                parasMaps.put("code", register.cardAuthSetting);
                parasMaps.put("sms_type", LeLanConfig.getsms_type(0));

                parasMaps.put("phone_number", register.phoneHint);


                // Mode 1 is sent with the code, sms_type and phone_number map. Elsewhere in these
                // listeners, name-and-password logins use mode 0 and token logins use mode 3.
                int smsType = 1; //短信登录方式
                AsyncAccountApi.login(register.context, parasMaps, smsType, register.loginListener);
            } else {
                ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_phone_and_code_input_null_remind"));
            }
        } else {
            ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_please_agree_protocol"));
        }
    }
}
