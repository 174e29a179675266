/*
 * Handles the quick-register button on the account login screen by reading the saved
 * "quickRegisterStatus" preference and then either logging in with a cached account whose name
 * matches that value or asking AccountLogin to quick-register a new one. Cached accounts come from
 * UserUtils, and the login result goes to the activity's autoLoginListener.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.List;

// AccountLogin 快速注册按钮点击
public class AccountLoginClickListener implements View.OnClickListener {

    public final AccountLogin login;

    public AccountLoginClickListener(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // When the preference is missing or equals "NO", the else branch registers straight away;
        // any other value is taken as the name of an account created earlier.
        if (!"NO".equals(SharedPreferencesUtils.getParam(login, "quickRegisterStatus", "NO"))) {

            List<SelectPhone> selectPhone1 = UserUtils.getInstance().getSelectPhoneList(login);
            // The same preference value is read again and used as the user name to look for among
            // the cached accounts.
            String noBindingUserName = (String) SharedPreferencesUtils.getParam(login, "quickRegisterStatus", "NO");

            LeLanLog.d("AAAAAAAAAAAAA False 判断 创建标记 False quickRegisterStatus=" + SharedPreferencesUtils.getParam(login, "quickRegisterStatus", "NO"));
            LeLanLog.d("AAAAAAAAAAAAA False 判断 创建标记 False selectPhone1.size()=" + selectPhone1.size());
            LeLanLog.d("AAAAAAAAAAAAA False 判断 创建标记 False noBindingUserName=" + noBindingUserName);

            boolean isFind = false;
            // The scan stops at the first cached entry whose non-empty name equals that value, and
            // entries with empty names are skipped. If the list is empty or nothing matches,
            // isFind stays false and a new account is registered.
            for (int i = 0; i < selectPhone1.size(); i++) {
                if (!TextUtils.isEmpty(selectPhone1.get(i).getName())) {
                    if (!TextUtils.isEmpty(noBindingUserName)) {
                        if (selectPhone1.get(i).getName().equals(noBindingUserName)) {//如果发现缓存中有这个账号名字，就登录进去
                            LeLanLog.d("AAAAAAAAAAAAA  读取到 缓存中的账号 ");
                            isFind = true;
                            HashMap<String, String> parasMaps = new HashMap<>();
                            parasMaps.put("name", selectPhone1.get(i).getName());
                            parasMaps.put("password", selectPhone1.get(i).getPassword());
                            // Mode 0 logs in with name and password, the same mode
                            // SwitchAccountLoginListener uses for its password logins.
                            AsyncAccountApi.login(login.context, parasMaps, 0, login.autoLoginListener);
                            break;
                        }
                    }
                }
            }
            if (!isFind) {
                LeLanLog.d("AAAAAAAAAAAAA 读取不到 创建新的账号  ");
                AccountLogin.quickRegister(login, login); //如果缓存比找不到账号  就注册个新的使用
            }
        } else {
            LeLanLog.d("AAAAAAAAAAAAA 判断 创建标记 True");
            AccountLogin.quickRegister(login, login);
        }
    }
}
