/*
 * Starts a device login from the switch account page. It shows the loading dialog, sends the
 * Android ID as device_id with user_type 1 to AsyncAccountApi.loginByToken, and leaves the result
 * to the activity's loginListener. Everything is reached through the holder's
 * switchAccountActivity field.
 */
package app.ui.listeners;

import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.utils.GeneralUtils;

import java.util.HashMap;

/**
 * 切换账号页登录按钮点击监听器。
 * 以设备 ID 组装参数重新发起登录请求。
 */
public class SwitchAccountLoginListener2 implements View.OnClickListener {
    public final SwitchAccountLoginTypeListener holder;

    public SwitchAccountLoginListener2(SwitchAccountLoginTypeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.switchAccountActivity.showLoadingDialog();

        HashMap<String, String> loginParams = new HashMap<>();
        // 登录参数：device_id 为设备 ID，user_type 固定为 "1"。
        loginParams.put("device_id", GeneralUtils.getAndroidID(holder.switchAccountActivity.context));
        loginParams.put("user_type", "1");

        // 发起登录请求；结果由 loginListener 统一处理。
        AsyncAccountApi.loginByToken(holder.switchAccountActivity.context, loginParams, holder.switchAccountActivity.loginListener);
    }
}
