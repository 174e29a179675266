/*
 * Keeps a login history of accounts in two stores: a SharedPreferences list under "selectphone"
 * (the app cache) and a file on external storage (the local cache). A separate SharedPreferences
 * list under "pay_data" holds pay parameters keyed by order id. Readers return an empty list
 * instead of null, and swallow exceptions, so callers can call size() and add() directly. Account
 * writers go through limitSize, which keeps the first eight entries, and saving moves an account
 * to index 0 after removing any entry with the same account id. keepLoginData merges an older
 * external file into the local cache, then reconciles the app and local caches so both hold the
 * same merged list.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号类
 */
public class UserUtils {
    /**
     * Single shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static UserUtils userUtils;
    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private UserUtils() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building an instance.
     */
    public static UserUtils getInstance() {
        if (userUtils == null) {
            synchronized (UserUtils.class) {
                if (userUtils == null) {
                    userUtils = new UserUtils();
                }
            }
        }
        return userUtils;
    }

    /**
     * Lists with fewer than eight entries are returned as the same object; longer ones are copied
     * into a new list of indices 0 to 7. For example, ten entries give a list of the first eight,
     * with the last two dropped. A null input or any exception yields a new empty list, never
     * null.
     */
    private List<SelectPhone> limitSize(List<SelectPhone> needLimit) {
        try {
            if (needLimit != null) {
                if (needLimit.size() < 8) {
                    return needLimit;
                } else {
                    List<SelectPhone> limit = new ArrayList<>();
                    for (int i = 0; i < needLimit.size(); i++) {
                        if (i < 8) {
                            limit.add(needLimit.get(i));
                        }
                    }
                    return limit;
                }
            }
            return new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns app-cache entries first, then local-cache entries, with no removal of duplicate
     * account ids. Lookups over this list, like getThisUser, therefore hit the app copy of an
     * account before the local one. Any exception gives an empty list.
     */
    public List<SelectPhone> allSelectPhones(Activity activity) {
        try {
            List<SelectPhone> local = getLocalAccountInfoCache();
            List<SelectPhone> app = getAppAccountInfoCache(activity);
            //合并数据  local拼接在app后面
            app.addAll(app.size(), local);
            return app;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * A null result from SharedPreferences, or any exception, becomes an empty list, which is what
     * lets the save and update methods add to the result without checks.
     */
    public List<SelectPhone> getAppAccountInfoCache(Context context) {
        try {
            //从SharedPreferences获取历史登录账号
            List<SelectPhone> selectPhones = SharedPreferencesUtils.getSelectBean(context, "selectphone");
            if (selectPhones == null) {
                return new ArrayList<>();
            }
            return selectPhones;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Index 0 is the most recent login because both saveLoginData overloads insert at the front.
     * This reads only the app cache, and returns null for an empty cache or on any exception.
     */
    public SelectPhone getFirstUser(Activity activity) {
        try {
            //返回第一个用户   即最近登录的用户
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            if (selectPhones.size() > 0) {
                return selectPhones.get(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Same null-to-empty contract as getAppAccountInfoCache, applied to the pay-parameter list.
     */
    public List<LeLanPayParams> getLeLanPayParamsCache(Context context) {
        try {
            //从SharedPreferences获取缓存的支付参数
            List<LeLanPayParams> payDataList = SharedPreferencesUtils.getPayBean(context, "pay_data");
            if (payDataList == null) {
                return new ArrayList<>();
            }
            return payDataList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * A missing file leaves the initial empty list; a null read result or any exception also gives
     * an empty list, so the result is never null.
     */
    public List<SelectPhone> getLocalAccountInfoCache() {
        try {
            List<SelectPhone> selectPhones = new ArrayList<>();
            //本地缓存
            File selectPhoneFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dacb.nip");
            if (selectPhoneFiles.exists()) {
                selectPhones = SharedPreferencesUtils.readbysd(selectPhoneFiles);
            }
            if (selectPhones == null) {
                return new ArrayList<>();
            }
            return selectPhones;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads only the app cache, not the local file. The byName, byEmail, password, name and
     * password-update methods all see only SharedPreferences entries.
     */
    public List<SelectPhone> getSelectPhoneList(Activity activity) {
        try {
            return getAppAccountInfoCache(activity);
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * First match in the merged app-then-local list wins. An entry with a null account id throws
     * inside equals, which is caught, and the method returns null, the same as when no match is
     * found.
     */
    public SelectPhone getThisUser(Activity activity, String account_id) {
        try {
            //在全部缓存用户中按AccountID查找
            List<SelectPhone> selectPhones = allSelectPhones(activity);
            for (int i = 0; i < selectPhones.size(); i++) {
                SelectPhone selectPhone = selectPhones.get(i);
                if (selectPhone.getAccount_id().equals(account_id)) {
                    return selectPhone;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calling equals on the argument means entries with a null account id are just skipped. A null
     * account_id argument throws instead, which is caught and gives null.
     */
    public SelectPhone getUserDataByAccountId(Activity activity, String account_id) {
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "selectPhones.get(i)  " + selectPhones.get(i).toString());
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "accountId  " + account_id);
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "selectPhones.get(i).getName()  " + selectPhones.get(i).getName());
                if (account_id.equals(selectPhones.get(i).getAccount_id())) {
                    return selectPhones.get(i);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same scan as getUserDataByAccountId, matching on email within the app cache only; a null
     * email argument ends in the catch and returns null.
     */
    public SelectPhone getUserDataByEmail(Activity activity, String email) {
        try {
            List<SelectPhone> selectPhones = getSelectPhoneList(activity);
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            LeLanLog.d("AAAAAAAAAAAAAAAAA  " + selectPhones.size());
            for (int i = 0; i < selectPhones.size(); i++) {
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "selectPhones.get(i)  " + selectPhones.get(i).toString());
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "email  " + email);
                LeLanLog.d("AAAAAAAAAAAAAAAAA  " + "selectPhones.get(i).getName()  " + selectPhones.get(i).getEmail());
                if (email.equals(selectPhones.get(i).getEmail())) {
                    return selectPhones.get(i);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns an empty string when no app-cache entry matches. There is no try block here, so an
     * entry with a null account id throws to the caller.
     */
    public String getUserPassword(Activity activity, String account_id) {
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            if (selectPhone.getAccount_id().equals(account_id)) {
                return selectPhone.getPassword();
            }
        }
        return "";
    }

    /**
     * 保存到本地
     *
     * @param context
     */
    public void keepLoginData(Context context) {
        try {
            // Starts empty so that a missing external file contributes no accounts to the merge
            // below.
            List<SelectPhone> local = new ArrayList<>();
            //读取SD卡上保存的登录数据
            File sdCardPhone = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/john.data");
            // The older external login file is read only when it already exists; it is never
            // created here.
            if (sdCardPhone.exists()) {
                local = SharedPreferencesUtils.readbysd(sdCardPhone);
            }

            //获取登录数据(json转bean)
            if (local == null) {
                local = new ArrayList<>();
            } else if (local.size() > 0) {
                //copy到一个新的list
                List<SelectPhone> selectPhones = new ArrayList<>();
                // Writes a fresh copy of the same entries back to the same file, so its contents
                // stay as read.
                for (int i = 0; i < local.size(); i++) {
                    SelectPhone selectPhone = local.get(i);
                    selectPhones.add(selectPhone);
                }
                File selectPhoneFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/john.data");
                if (selectPhoneFiles.exists()) {
                    SharedPreferencesUtils.storetosd(selectPhoneFiles, selectPhones);
                }
            }

            //加载之前缓存的历史记录
            List<SelectPhone> selectPhones2 = getLocalAccountInfoCache();
            //保存登录记录
            if (local.size() > 0) {
                // External entries are merged into the local cache only when the external file
                // gave at least one account.
                if (selectPhones2.size() > 0) {
                    //copy到一个新的list
                    List<SelectPhone> selectPhones = new ArrayList<>();
                    // Starts from every external entry and drops those whose account id already
                    // appears in the local cache, then appends the rest after the cache entries,
                    // so existing cache entries keep their order. Example: external [A,B] and
                    // cache [B,C] drop B and give [B,C,A].
                    selectPhones.addAll(local);
                    for (int i = 0; i < local.size(); i++) {
                        for (int j = 0; j < selectPhones2.size(); j++) {
                            if (local.get(i).getAccount_id().equals(selectPhones2.get(j).getAccount_id())) {
                                selectPhones.remove(local.get(i));
                            }
                        }
                    }
                    //只追加缓存中没有的账号
                    selectPhones2.addAll(selectPhones);

                } else {
                    // An empty local cache simply takes all external entries in their file order.
                    selectPhones2.addAll(local);
                }
            }
            //将合并后的list数据存到本地文件缓存
            updateLocalAccountInfoCache(selectPhones2);

            //把本地缓存和app缓存数据同步
            List<SelectPhone> app = getAppAccountInfoCache(context);
            List<SelectPhone> local2 = getLocalAccountInfoCache();
            // Reconciliation: if one store is empty, it is filled from the other. If both have
            // entries, they are merged and written to both.
            if (app.size() == 0) {
                if (local2.size() > 0) {
                    updateAppAccountInfoCache(context, local2);
                }
            } else if (local2.size() == 0) {
                updateLocalAccountInfoCache(app);
            } else {
                // Collects the local entries whose account id also appears in the app cache.
                // removeAll then drops those same objects, and the remaining local entries are
                // appended after the app entries. Example: app [X,Y] with local [Y,Z] gives
                // [X,Y,Z], which is written to both stores and trimmed to eight by the update
                // methods.
                List<SelectPhone> lists = new ArrayList<>();
                //移除重复的登录历史记录
                for (int i = 0; i < app.size(); i++) {
                    for (int j = 0; j < local2.size(); j++) {
                        if (app.get(i).getAccount_id().equals(local2.get(j).getAccount_id())) {
                            lists.add(local2.get(j));
                        }
                    }
                }
                local2.removeAll(lists);
                app.addAll(local2);
                updateLocalAccountInfoCache(app);
                updateAppAccountInfoCache(context, app);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 登出删除内存和缓存
     *
     * @param activity
     * @param data
     */
    public void removeAppUser(Activity activity, SelectPhone data) {
        // Removes only the first app-cache entry with the given account id, then writes the list
        // back. A null data argument throws before the write, so nothing is stored in that case.
        try {
            List<SelectPhone> selectPhones = getAppAccountInfoCache(activity);
            if (selectPhones != null && selectPhones.size() > 0) {
                for (int i = 0; i < selectPhones.size(); i++) {
                    SelectPhone selectPhone = selectPhones.get(i);
                    if (selectPhone.getAccount_id().equals(data.getAccount_id())) {
                        selectPhones.remove(selectPhones.get(i));
                        break;
                    }
                }
            }
            updateAppAccountInfoCache(activity, selectPhones);
        } catch (Exception e) {

        }
    }

    /**
     * 删除本地缓存数据   登出
     */
    public void removeLocalUser(SelectPhone data) {
        try {
            //按AccountID删除用户的历史记录数据   本地缓存
            List<SelectPhone> selectPhones = getLocalAccountInfoCache();
            // The local cache file is rewritten only when it held entries; an empty cache is left
            // untouched.
            if (selectPhones.size() > 0) {
                for (int i = 0; i < selectPhones.size(); i++) {
                    SelectPhone selectPhone = selectPhones.get(i);
                    if (selectPhone.getAccount_id().equals(data.getAccount_id())) {
                        selectPhones.remove(selectPhones.get(i));
                        break;
                    }
                }
                updateLocalAccountInfoCache(selectPhones);
            }

            //按AccountID删除SD卡上保存的登录数据
            List<SelectPhone> data2 = new ArrayList<>();
            File sdCardPhone = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/john.data");
            // Then the first matching account is removed from the older external login file, which
            // is rewritten only if it still exists.
            if (sdCardPhone.exists()) {
                data2 = SharedPreferencesUtils.readbysd(sdCardPhone);
            }

            if (data2 != null && data2.size() > 0) {
                for (int i = 0; i < data2.size(); i++) {
                    SelectPhone selectPhone = data2.get(i);
                    if (selectPhone.getAccount_id().equals(data.getAccount_id())) {
                        data2.remove(data2.get(i));
                        break;
                    }
                }
                if (sdCardPhone.exists()) {
                    SharedPreferencesUtils.storetosd(sdCardPhone, data2);
                }
                return;
            }
        } catch (Exception e) {

        }

    }

    /**
     * 删除缓存的支付参数
     *
     * @param context
     * @param orderid
     */
    public void removePayParamsByOrderId(Context context, String orderid) {
        // Reads the pay list directly rather than through getLeLanPayParamsCache, so a null list
        // throws inside the loop. That exception is logged and nothing is written. Only the first
        // entry with a matching order id is removed.
        try {
            List<LeLanPayParams> leLanPayParams = SharedPreferencesUtils.getPayBean(context, "pay_data");
            for (int i = 0; i < leLanPayParams.size(); i++) {
                if (orderid.equals(leLanPayParams.get(i).getOrderID())) {
                    leLanPayParams.remove(leLanPayParams.get(i));
                    break;
                }
            }
            //保存更新后的参数
            updatePayDataCache(context, leLanPayParams);
        } catch (Exception e) {
            LeLanLog.d("removePayParamsByOrderId Excption = " + e.toString());
        }
    }

    /**
     * 保存登录缓存数据    自动登录APP历史缓存
     *
     * @param context
     * @param selectPhone
     */
    public void saveLoginData(Context context, SelectPhone selectPhone) {
        // Moves the given account to the front of the app cache. Example: [A,B,C] saving B gives
        // [B,A,C], and saving a new D gives [D,A,B,C]. The list is written back trimmed to eight
        // entries.
        try {
            //读取xml
            List<SelectPhone> selectPhones = getAppAccountInfoCache(context);
            //首先移除已经存在的数据，使这条数据只存一份
            for (int i = 0; i < selectPhones.size(); i++) {
                if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                    selectPhones.remove(selectPhones.get(i));
                    break;
                }
            }
            selectPhones.add(0, selectPhone);
            //重新设置 登录的数据
            updateAppAccountInfoCache(context, selectPhones);
        } catch (Exception e) {
            LeLanLog.e("LoginSuccess saveLoginData Exception = " + e.toString());
        }
    }

    /**
     * 记录付款订单
     *
     * @param context
     * @param selectPhone
     */
    public void savePayData(Context context, LeLanPayParams selectPhone) {
        // Same remove-then-insert-first rule as saveLoginData, keyed on order id. An existing
        // entry with a null order id throws, which is logged, and nothing is written.
        try {
            //读取SP
            List<LeLanPayParams> LeLanPayParamsList = getLeLanPayParamsCache(context);
            //首先移除已经存在的数据，使这条数据只存一份
            for (int i = 0; i < LeLanPayParamsList.size(); i++) {
                if (LeLanPayParamsList.get(i).getOrderID().equals(selectPhone.getOrderID())) {
                    LeLanPayParamsList.remove(LeLanPayParamsList.get(i));
                    break;
                }
            }
            //LeLanPayParamsList 加入缓存第一位 本次订单
            LeLanPayParamsList.add(0, selectPhone);
            //重新设置 支付数据
            updatePayDataCache(context, LeLanPayParamsList);
        } catch (Exception e) {
            LeLanLog.e("LoginSuccess savePayData Exception = " + e.toString());
        }
    }

    /**
     * 更新App SP缓存 记录登录的历史数据
     *
     * @param context
     * @param selectPhones
     */
    public void updateAppAccountInfoCache(Context context, List<SelectPhone> selectPhones) {
        // Only the first eight entries are stored, so older accounts at the tail are dropped from
        // the app cache. A null context stores nothing.
        try {
            //过滤成八条存进SP   xml文件
            List<SelectPhone> mlist = limitSize(selectPhones);
            if (context != null && mlist != null) {
                SharedPreferencesUtils.putSelectBean(context, mlist, "selectphone");
            }
        } catch (Exception e) {
            LeLanLog.e("saveLoginData updateAppAccountInfoCache Exception = " + e.toString());
        }
    }

    /**
     * 更新Local 缓存 记录登录的历史数据
     *
     * @param selectPhones
     */
    public void updateLocalAccountInfoCache(List<SelectPhone> selectPhones) {
        // Trimmed to eight entries like the app cache before being written to the external file.
        try {
            //过滤成八条存进SD卡文件
            List<SelectPhone> local = limitSize(selectPhones);
            if (local == null) {
                return;
            }
            File selectPhoneFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dacb.nip");
            // Creates the file when it is missing. If creation fails, the IOException is printed
            // and the exists check below skips the write.
            if (!selectPhoneFiles.exists()) {
                try {
                    selectPhoneFiles.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (selectPhoneFiles.exists()) {
                SharedPreferencesUtils.storetosd(selectPhoneFiles, local);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新付款数据缓存
     *
     * @param context
     * @param selectPhones
     */
    public void updatePayDataCache(Context context, List<LeLanPayParams> selectPhones) {
        try {
            // Unlike the account lists, this list does not go through limitSize, so no cap on its
            // length is applied here. Null arguments store nothing.
            if (context != null && selectPhones != null) {
                SharedPreferencesUtils.putPayParams(context, selectPhones, "pay_data");
            }
        } catch (Exception e) {
            LeLanLog.e("savePayData updatePayDataCache Exception = " + e.toString());
        }
    }

    /**
     * 按token查找用户并更新用户名
     */
    public void updateUserName(Activity activity, String token, String Name) {
        // Renames every app-cache entry holding the token, not just the first. There is no try
        // block, so an entry with a null token throws to the caller before anything is written.
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            //在用户list中找到 此token值得 数据更新不返回
            if (selectPhone.getToken().equals(token)) {
                selectPhone.setName(Name);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, selectPhones, "selectphone");
    }

    /*
     * 验证修改密码成功，同步临时保存的用户历史数据密码
     */
    public void updateUserPassword(Activity activity, String name, String password) {
        // Matches on name rather than account id and updates every match. A null name matches
        // nothing, and the unchanged list is still written back.
        List<SelectPhone> selectPhones = getSelectPhoneList(activity);
        for (int i = 0; i < selectPhones.size(); i++) {
            SelectPhone selectPhone = selectPhones.get(i);
            if (name != null && name.equals(selectPhone.getName())) {
                selectPhone.setPassword(password);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, selectPhones, "selectphone");
    }
    /*
     * 更新Token值
     */
    public void updateUserToken(Activity activity, String old_token, String new_token) {
        // The app cache is written before the local cache is read. An exception in the local half,
        // such as an entry with a null token, is caught after the app cache has already been
        // updated.
        try {
            //更新app token
            List<SelectPhone> app_selectPhones = getAppAccountInfoCache(activity);
            for (int i = 0; i < app_selectPhones.size(); i++) {
                if (app_selectPhones.get(i).getToken().equals(old_token)) {
                    app_selectPhones.get(i).setToken(new_token);
                }
            }
            updateAppAccountInfoCache(activity, app_selectPhones);
            //更新本地token
            List<SelectPhone> local = getLocalAccountInfoCache();
            for (int i = 0; i < local.size(); i++) {
                if (local.get(i).getToken().equals(old_token)) {
                    local.get(i).setToken(new_token);
                }
            }
            updateLocalAccountInfoCache(local);
        } catch (Exception e) {

        }
    }

    /**
     * 保存登录数据
     *
     * @param context  上下文
     * @param data     用户登录数据
     *                 1.获取用户登录缓存到本地数据
     *                 2.首先移除已经存在的数据，使这条数据只存一份
     *                 3.把登录用户添加到数据最前面
     *                 4.过滤移除多余用户数据，更新用户登录历史记录在PS
     */
    public void saveLoginData(Context context, LoginData.DataBean data) {
        if (data != null) {
            try {
                // Only name, account id, user type and token are copied into the entry, so no
                // password or email is stored with this login.
                SelectPhone selectPhone = new SelectPhone();
                selectPhone.setName(data.getName());
                selectPhone.setAccount_id(data.getAccount_id());
                selectPhone.setUser_type(data.getUser_type());
                selectPhone.setToken(data.getToken());
                //APP本地缓存
                //[1]初始化APP存储的xml数据
                List<SelectPhone> selectPhones = getAppAccountInfoCache(context);
                //[2]不为空就先删除相应数据
                if (selectPhones != null && selectPhones.size() > 0) {
                    // Removes the first entry with the same account id before inserting at index
                    // 0, so the account appears once and is marked most recent.
                    for (int i = 0; i < selectPhones.size(); i++) {
                        if (selectPhones.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            selectPhones.remove(selectPhones.get(i));
                            break;
                        }
                    }
                    //[3]再把登录行为添加进 第一
                    selectPhones.add(0, selectPhone);
                } else {
                    // An empty cache needs no dedupe; the entry becomes the sole and first
                    // element.
                    selectPhones.add(selectPhone);
                }
                //[4] 更新APP 本地 存储的登录数据
                updateAppAccountInfoCache(context, selectPhones);

                // APP 外部缓存
                //[1]初始化外部缓存数据
                List<SelectPhone> selectPhones_2 = getLocalAccountInfoCache();
                //[2]不为空就先删除相应数据
                if (selectPhones_2.size() > 0) {
                    for (int i = 0; i < selectPhones_2.size(); i++) {
                        if (selectPhones_2.get(i).getAccount_id().equals(selectPhone.getAccount_id())) {
                            selectPhones_2.remove(selectPhones_2.get(i));
                            break;
                        }
                    }
                    //[3]再把登录行为添加进 第一
                    selectPhones_2.add(0, selectPhone);
                } else {
                    selectPhones_2.add(selectPhone);
                }
            } catch (Exception e) {

            }
        }
    }

}
