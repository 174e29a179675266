/*
 * Sends an SMS verification code request for the phone number typed on the SMS login screen. The
 * trimmed number is stored on the activity and put with the SMS type into a parameter map. That
 * map is handed to a background task, whose result passes through SmsCodeCallback to the
 * activity's smsCodeListener. An empty number only shows a reminder toast.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.FinalAllbackinfoTask;
import app.callback.SmsCodeCallback;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import java.util.HashMap;

// 短信登录界面 发送验证码按钮点击
public class SendSmsClickListener implements View.OnClickListener {

    public final SMSRegister register;

    public SendSmsClickListener(SMSRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.phoneHint = register.phoneEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(register.phoneHint)) {
            String phoneHint = register.phoneHint;

            SmsCodelistener finalListener = register.smsCodeListener;

            HashMap<String, String> parasMaps = new HashMap<>();
            // Type index 0 is also the one SmsRegisterClickListener sends when logging in with the
            // received code.
            parasMaps.put("sms_type", LeLanConfig.getsms_type(0));
            parasMaps.put("phone_number", phoneHint);

            LeLanAsyncTask.newBuilder().setDoInBackground(new FinalAllbackinfoTask(parasMaps))
                    .setPostExecute(new SmsCodeCallback(finalListener)).start();
        } else {
            ToastUtil.showInfo(register.context, LanguageUtils.lanuage(register.context, "syhw_phone_input_null_remind"));
        }
    }
}
