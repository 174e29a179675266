/*
 * Requests an SMS code for the phone number typed on PhoneRegister. The trimmed number is stored
 * in pendingText and, if non-empty, sent through AsyncAccountApi.requestSmsCode with type 0 and
 * smsCodeListener. An empty or blank number only shows a toast, and this listener starts no
 * countdown itself.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public class PhoneSendCodeListener implements View.OnClickListener {
    public final PhoneRegister activity;

    public PhoneSendCodeListener(PhoneRegister activity) {
        this.activity = activity;
    }

    /* 手机号码获取验证码*/
    @Override
    public void onClick(View v) {
       activity.pendingText = activity.phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.pendingText)) {
            AsyncAccountApi.requestSmsCode(activity.pendingText, 0, activity.smsCodeListener);
        }else {
            ToastUtil.showInfo(activity.context, LanguageUtils.lanuage(activity.context,"syhw_phone_input_null_remind"));
        }
    }
}
