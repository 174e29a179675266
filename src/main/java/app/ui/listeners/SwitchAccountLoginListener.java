/*
 * Logs in with the saved account whose id matches the text shown on the switch account screen. The
 * login button is made unclickable first, and then the cached record is looked up through
 * UserUtils. If no record is found, the method returns without sending any request.
 */
package app.ui.listeners;

import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;

// SwitchAccountActivity  登录按钮点击
public class SwitchAccountLoginListener implements View.OnClickListener {

    public final SwitchAccountActivity activity;

    public SwitchAccountLoginListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginButton.setClickable(false);

        String name = activity.accountText.getText().toString().trim();

        LeLanLog.d("xxxxxxxxxxxxx login onClick() name = " + name);

        SelectPhone selectPhone = UserUtils.getInstance().getUserDataByAccountId(activity, name);

        LeLanLog.d("xxxxxxxxxxxxx login onClick() selectPhone = " + selectPhone);

        if(selectPhone == null){
            return;
        }

        // User types "1" and "2" log in with the stored name and password in mode 0. Any other
        // type, including null, logs in with the stored token in mode 3, and that token is also
        // kept on the activity.
        if ("1".equals(selectPhone.getUser_type()) || "2".equals(selectPhone.getUser_type())) {// 使用name和password进行登陆
            HashMap<String, String> parasMaps = new HashMap<>();
            parasMaps.put("name", selectPhone.getName());
            parasMaps.put("password", selectPhone.getPassword());
            LeLanLog.d("LLLLL 当前 temp为0");
            AsyncAccountApi.login(activity.context, parasMaps, 0, activity.loginListener);
        } else {//使用token 登陆
            HashMap<String, String> parasMaps = new HashMap<>();
            activity.token = selectPhone.getToken();
            parasMaps.put("token", selectPhone.getToken());
            AsyncAccountApi.login(activity, parasMaps, 3, activity.loginListener);
        }

    }
}
