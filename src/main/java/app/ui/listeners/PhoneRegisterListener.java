/*
 * Submits a phone registration from PhoneRegister. When enabledFlag holds, it copies the trimmed
 * phone, SMS code and password into the activity's pending fields. It checks that all three are
 * filled and that the password is 6 to 20 characters, then passes them to AsyncAccountApi.login
 * with mode 2 and loginListener. Each failed check shows a localized toast and sends nothing.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

public class PhoneRegisterListener implements View.OnClickListener {
    public final PhoneRegister activity;

    public PhoneRegisterListener(PhoneRegister activity) {
        this.activity = activity;
    }

    /* 手机号码进行注册 */
    @Override
    public void onClick(View v) {
        if (activity.enabledFlag) {
            activity.pendingText = activity.phoneEdit.getText().toString().trim();
            activity.pendingValue = activity.smsCodeEdit.getText().toString().trim();
            activity.pendingToken = activity.passwordEdit.getText().toString().trim();

            // The map is filled before validation and leaves this method only through the login
            // call, so it is discarded when a check fails. sms_type comes from
            // LeLanConfig.getsms_type(0).
            HashMap<String, String> deviceInfo = new HashMap<String, String>();
            deviceInfo.put("code", activity.pendingValue);
            deviceInfo.put("sms_type", LeLanConfig.getsms_type(0));
            deviceInfo.put("password", activity.pendingToken);
            deviceInfo.put("phone_number",activity.pendingText);
            if (!TextUtils.isEmpty(activity.pendingText) && !TextUtils.isEmpty(activity.pendingValue) && !TextUtils.isEmpty(activity.pendingToken)) {
                // Length is checked after trimming. " abc12 " trims to 5 characters and is
                // rejected; 20 characters pass and 21 do not.
                if (activity.pendingToken.length() < 6 || activity.pendingToken.length() > 20 ){     //密码不符合要求
                    ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context,"syhw_password_length_remind"));//密码长度为6-20个字符
                    return;
                }

                AsyncAccountApi.login(activity.context, deviceInfo, 2, activity.loginListener);

            }else {
                ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context,"syhw_message_input_null_remind"));//信息输入不完整
            }
        } else {
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context,"syhw_please_agree_protocol")); // 请勾选同意用户协议

        }
    }
}
