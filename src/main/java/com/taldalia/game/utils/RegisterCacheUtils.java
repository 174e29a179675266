/*
 * Keeps a list of pending login and register entries in SharedPreferences, stored as a JSON string
 * array under "register_cache". Each add reads the whole list, appends one entry and writes the
 * whole list back. Duplicates are not filtered. `isExistRegisterCacle` reports whether any entry
 * is stored.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.List;

public class RegisterCacheUtils {
    // 创建单例对象防止多线程同步问题
    private volatile static RegisterCacheUtils registerCacheUtils;

    public RegisterCacheUtils() {
    }

    /**
     * The field is volatile, so the double-checked creation publishes a fully built instance to
     * other threads.
     */
    public static RegisterCacheUtils getInstance() {
        if (registerCacheUtils == null) {
            synchronized (RegisterCacheUtils.class) {
                if (registerCacheUtils == null) {
                    registerCacheUtils = new RegisterCacheUtils();
                }
            }
        }
        return registerCacheUtils;
    }

    final String TAG = "RegisterCacheUtils";

    /**
     * Action code 1 stores "login_" plus the id and any other code stores "register_" plus the id.
     * For example, account "42" gives "login_42" with code 1 and "register_42" with code 2.
     */
    public void addRegisterCache(Context mContext, String account_id,int action_code) {
        List<String> list = getRegisterCache(mContext);
        if (action_code == 1) {
            list.add("login_" + account_id);
        } else {
            list.add("register_" + account_id);
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        LeLanLog.d(TAG + "addRegisterCache ");
        SharedPreferencesUtils.setParam(mContext, "register_cache", json);
    }

    public List<String> getRegisterCache(Context mContext) {
        String jsonCache = (String) SharedPreferencesUtils.getParam(mContext, "register_cache", "");
        Gson gson = new Gson();
        // When nothing is stored or parsing yields null, an empty list is returned instead, so
        // callers can always append to the result.
        List<String> accountList = gson.fromJson(jsonCache, new TypeToken<List<String>>() {}.getType());
        if (accountList == null) {
            accountList = new ArrayList<>();
        }
        return accountList;
    }

    public boolean isExistRegisterCacle(Context mContext) {//查看是否存在未上传的缓存
        // True as soon as at least one entry of either kind is stored.
        return getRegisterCache(mContext).size() > 0;
    }
}
