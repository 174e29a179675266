/*
 * Keeps the accounts that logged in on the device as a SelectPhone list under the key selectphone,
 * through SharedPreferencesUtils. Each method reads the whole list and works on it in memory. The
 * two methods that change it write the whole list back.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;

import com.example.sdklibrary.bean.SelectPhone;

import java.util.List;

/** The accounts that logged in on this device, newest first, under "selectphone". */
public class UserUtils {
    private static final String KEY = "selectphone";
    private static UserUtils userUtils;

    /**
     * The lock is taken on every call, so the single instance is made only once even when threads
     * race.
     */
    public static UserUtils getInstance() {
        synchronized (UserUtils.class) {
            if (userUtils == null) {
                userUtils = new UserUtils();
            }
        }
        return userUtils;
    }

    public SelectPhone getThisUser(Activity activity, String accountId) {
        for (SelectPhone user : SharedPreferencesUtils.getSelectBean(activity, KEY)) {
            // Matches on account id, and the first match wins. A null accountId never matches, so
            // the result is null.
            if (user.getAccount_id() != null && user.getAccount_id().equals(accountId)) {
                return user;
            }
        }
        return null;
    }

    /** Keeps one entry per account, the latest login first. */
    public void saveLoginData(Context context, SelectPhone selectPhone) {
        List<SelectPhone> users = SharedPreferencesUtils.getSelectBean(context, KEY);
        for (int i = 0; i < users.size(); i++) {
            // Only the first entry with the same account id is removed before the new one goes to
            // index 0; for example, [A,B,C] plus a new B gives [B,A,C].
            if (users.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                users.remove(i);
                break;
            }
        }
        users.add(0, selectPhone);
        SharedPreferencesUtils.putSelectBean(context, users, KEY);
    }

    public void updateUserToken(Activity activity, String oldToken, String newToken) {
        List<SelectPhone> users = SharedPreferencesUtils.getSelectBean(activity, KEY);
        for (SelectPhone user : users) {
            // Every entry holding the old token gets the new one. A null oldToken changes nothing,
            // but the list is still written back.
            if (oldToken != null && oldToken.equals(user.getToken())) {
                user.setToken(newToken);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, users, KEY);
    }
}
