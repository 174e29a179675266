/*
 * Runs a manual account login. It saves the activity's loginFlag, reads the trimmed account and
 * password, and disables the button. On empty input it shows a toast and re-enables the button;
 * otherwise it shows the loading dialog and passes a name/password map to AsyncAccountApi.login
 * along with the activity's manualLoginListener.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

/**
 * 手动登录按钮点击监听器。
 * 处理账号/密码校验、参数组装与登录请求发起逻辑，并控制按钮防重复点击状态。
 */
public class LoginClickListener2 implements View.OnClickListener {
    public final AccountLogin loginActivity;

    public LoginClickListener2(AccountLogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // 持久化当前登录标记 flag。
        SharedPreferencesUtils.setParam(loginActivity.context, "flag", loginActivity.loginFlag);

        // 读取并去除账号与密码首尾空白字符，避免无效输入。
        loginActivity.loginAccount = loginActivity.accountEdit.getText().toString().trim();
        loginActivity.loginPassword = loginActivity.passwordEdit.getText().toString().trim();

        // 防重复点击：提交请求期间禁用按钮，避免多次触发登录接口。
        loginActivity.loginButton.setClickable(false);

        // 账号或密码为空时直接提示，不触发登录动作。
        if (TextUtils.isEmpty(loginActivity.loginAccount) || TextUtils.isEmpty(loginActivity.loginPassword)) {
            ToastUtil.showInfo(loginActivity.context, LanguageUtils.lanuage(loginActivity.context, "syhw_password_null_remind"));
            // This branch undoes the setClickable(false) above; without it the button would stay
            // unclickable after an empty submit, because no request is started to handle the
            // result.
            loginActivity.loginButton.setClickable(true);
        } else {
            // 显示加载态，提示用户当前正在进行登录请求。
            loginActivity.showLoadingDialog();

            // 组装登录参数。
            HashMap<String, String> loginParams = new HashMap<>();
            loginParams.put("name", loginActivity.loginAccount);
            loginParams.put("password", loginActivity.loginPassword);

            // 发起账号登录请求，登录结果通过 manualLoginListener 回调处理。
            AsyncAccountApi.login(loginActivity.context, loginParams, 0, loginActivity.manualLoginListener);
        }

    }
}
