/*
 * Persists login accounts, generic settings, pay and phone lists and a daily notice flag in
 * Android SharedPreferences files, with a few helpers that write and read phone lists as JSON
 * files. Account saving works in two layers: "account_file_name" keeps one "#"-joined list of
 * accounts under "array", and each account gets its own file named by BaseUtil.encode of the
 * account bytes, with every field passed through BaseUtil.encode. Readers call BaseUtil.decode on
 * the same keys, so both sides must use the same BaseUtil pair. Every write ends in commit(), so
 * it reaches disk before the method returns.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreference存储工具类
 *
 */
public class SharedPreferencesUtils {
    /**
     * Cached "config" preferences, used only by putSelectBean and getSelectBean; it is bound to
     * whichever context first reaches those methods and then reused for the life of the process.
     */
    private static SharedPreferences sp;

    /**
     * Name of the preferences file behind setParam, getParam and removeParam.
     */
    private static final String FILE_NAME = "lanjingling";
    private static final String TAG = "SharedPreferencesUtils";

    public static void saveUserInfo(Context context, String fileName, String value, String pwd,
                                    String phoneNum, String longinToken, String userName, String loginType,String nickName,String loginTimes) {
        // fileName实际是以账号值加密之后得到的文件名称，文件名由conut加密得到，参数对应value，Context.MODE_PRIVATE表示私有文件，即只有本程序可以访问
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        // Each value has getBytes() called on it, so every argument must be non-null or this line
        // or a later one throws NullPointerException before commit runs.
        editor.putString("account", BaseUtil.encode(value.getBytes()));
        editor.putString("pwd", BaseUtil.encode(pwd.getBytes()));
        editor.putString("phoneNum", BaseUtil.encode(phoneNum.getBytes()));
        editor.putString("longinToken", BaseUtil.encode(longinToken.getBytes()));
        editor.putString("userName", BaseUtil.encode(userName.getBytes()));
        editor.putString("loginType", BaseUtil.encode(loginType.getBytes()));
        editor.putString("nickName", BaseUtil.encode(nickName.getBytes()));
        editor.putString("loginTimes", BaseUtil.encode(loginTimes.getBytes()));
        LeLanLog.d("SharedPreferencesUtils saveUserInfo");
        // commit() is synchronous, so the per-account file is fully written when this method
        // returns.
        editor.commit();

        LeLanLog.d("SharedPreferencesUtils saveUserInfo");
    }

    public static void savePreferenceData(Context context, String value, String pwd,
                                          String phoneNum, String longinToken, String userName, String loginType,String nickName,String loginTimes) {
        // 获取key值
        SharedPreferences.Editor account_editor = context.getSharedPreferences(
                "account_file_name", Context.MODE_PRIVATE).edit();// account_file_name文件中存的实际就是通过SP
        // 存的加密账号记录,账号由#分割
        String key = "";
        // 重复登录，更新列表
        if (!getAccountArray(context).equals("")) {
            // A returning account is moved to the end, so the list keeps login order with the
            // latest last; for example "a#b#c" with a login of "b" becomes [a,c,b] and is saved as
            // "a#c#b".
            if (getAccountArray(context).contains(value)) {
                // getAccountList is non-null here because the stored list was just found
                // non-empty.
                ArrayList accountList = getAccountList(context, false);
                accountList.remove(value);// 移到列表末尾
                accountList.add(value);
                key = new String(setAccountList(accountList).getBytes());
            } else {
                // A new account is appended, so "a#b#c" with a login of "d" becomes "a#b#c#d".
                key = getAccountArray(context) + "#" + value;
            }

        } else {// 首次登录
            key = value;
        }
        LeLanLog.d("SharedPreferencesUtils savePreferenceData");
        // The list is written before the per-account file below, so the list may already name an
        // account whose own file has not yet been saved.
        account_editor.putString("array", BaseUtil.encode(key.getBytes()));// 存入以#分割的账号列表,加密存储
        account_editor.commit();
        // 存入以加密账号命名的文件中
        saveUserInfo(context, BaseUtil.encode(value.getBytes()), value, pwd,
                phoneNum, longinToken, userName, loginType,nickName,loginTimes);
    }

    // 获取已保存的用户名
    public static ArrayList getAccountList(Context context, boolean isRever) {
        // Returns null rather than an empty list when no account is stored, so callers must check
        // for null.
        if (!getAccountArray(context).equals("")) {
            String key = getAccountArray(context);
            // Splits the list written by savePreferenceData; with isRever set the newest account
            // comes first, since new and returning accounts are placed at the end.
            String[] array = key.split("#");
            ArrayList accountList = new ArrayList();
            for (int i = 0; i <= array.length - 1; i++) {
                accountList.add(array[i]);
            }
            if (isRever) {
                Collections.reverse(accountList);// 逆序
            }
            return accountList;
        }
        return null;

    }

    // 获取已经保存的账号列表密文
    public static String getAccountArray(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "account_file_name", Context.MODE_PRIVATE);
        return BaseUtil.decode(sp.getString("array", ""));// 取出account_file_name中已保存的用户名以#分割
    }

    /**
     * Joins entries with "#" and drops the trailing separator, so [a,c,b] gives "a#c#b" and an
     * empty list gives "".
     */
    private static String setAccountList(ArrayList list) {
        String key = "";
        for (int i = 0; i <= list.size() - 1; i++) {
            key = key + list.get(i) + "#";
        }
        if (!key.equals("")) {
            key = key.substring(0, key.length() - 1);// 截取字符串
        }
        return key;
    }

    /**
     * registrationId must be the plain account value, because the file is looked up by its
     * encoding, the same name savePreferenceData gives to saveUserInfo. Every stored field is
     * decoded into the map, but the nick name comes back under the key "mnickName", not
     * "nickName".
     */
    public static HashMap getUserInfo(Context context, String registrationId) {// 缓存的时候，是对应账号的值对应了sp文件中的fileName

        SharedPreferences sp = context.getSharedPreferences(
                BaseUtil.encode(registrationId.getBytes()), Context.MODE_PRIVATE);// 加密文件名拿到这个文件
        String value = sp.getString("account", "");
        String pwd = sp.getString("pwd", "");
        String phoneNum = sp.getString("phoneNum", "");
        String longinToken = sp.getString("longinToken", "");
        String userName = sp.getString("userName", "");
        String loginType = sp.getString("loginType", "");
        String nickName = sp.getString("nickName", "");
        String loginTimes = sp.getString("loginTimes", "");
        HashMap map = new HashMap();
        map.put("account", BaseUtil.decode(value));
        map.put("pwd", BaseUtil.decode(pwd));
        map.put("phoneNum", BaseUtil.decode(phoneNum));
        map.put("longinToken", BaseUtil.decode(longinToken));
        map.put("userName", BaseUtil.decode(userName));
        map.put("loginType", BaseUtil.decode(loginType));
        map.put("mnickName", BaseUtil.decode(nickName));
        map.put("loginTimes", BaseUtil.decode(loginTimes));
        Log.d("loginTimes2=",BaseUtil.decode(loginTimes));
        return map;
    }


    public static void setParam(Context context, String key, Object object) {
        // The storage type comes from the runtime class name; a null object is treated as a
        // String.
        String type = object != null ? object.getClass().getSimpleName() : "String";
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type) || "int".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type) || "boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type) || "float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type) || "long".equals(type)) {
            // An object of any other type, such as a Double, matches no branch, so nothing is put
            // but commit still runs.
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }


    public static void removeParam(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }


    public static Object getParam(Context context, String key, Object defaultObject) {
        if (context == null) {
            // Without a context this returns "" whatever type the default has, so a caller that
            // casts the result to Integer or Boolean fails.
            return "";
        }
        // The type of defaultObject picks the getter, so a default of 0 reads with getInt and a
        // null default reads with getString and returns null when the key is absent.
        String type = defaultObject != null ? defaultObject.getClass().getSimpleName() : "String";

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type) || "int".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type) || "boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type) || "float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type) || "long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // Reached only when the default's type matches none of the branches.
        return null;
    }
    /**
     * Stores every entry of the map as one JSON object inside a one-element array under key in the
     * "config" file; an entry that JSONObject.put rejects is skipped without any error.
     */
    public static void putHashMapData(Context context,String key, Map<String, Object> datas) {
        JSONArray arrayx = new JSONArray();
        Iterator<Map.Entry<String, Object>> it = datas.entrySet().iterator();
        JSONObject jsonx = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            try {
                jsonx.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }

        }
        arrayx.put(jsonx);
        SharedPreferences spx = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor ex = spx.edit();
        ex.putString(key,arrayx.toString());
        ex.commit();
    }
    /**
     * Every value is read back with getString, so types are lost: a stored 5 comes back as "5".
     */
    public static Map<String, Object> getHashMapData(Context context,String key) {
        Map<String, Object> datax = new HashMap<String, Object>();
        SharedPreferences spx = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // An absent key yields "", which JSONArray cannot parse, so the JSONException is caught
        // and an empty map is returned.
        String result = spx.getString(key,"");
        JSONArray array;
        try {
            array = new JSONArray(result);
            for(int i=0;i<array.length();i++){
                JSONObject jsonx=array.getJSONObject(i);
                JSONArray jarry = jsonx.names();
                if(jarry != null){
                    for(int j=0;j<jarry.length();j++){
                        String jsonobjx = jarry.getString(j);
                        String valuex = jsonx.getString(jsonobjx);
                        datax.put(jsonobjx, valuex);
                    }

                }


            }

        } catch (JSONException e) {
        }
        return datax;
    }
    /**
     * Serialises the whole list with Gson under key in the "pay_data" file, replacing any earlier
     * list for that key.
     */
    public static void putPayParams(Context context,List<LeLanPayParams> list ,String key){
        SharedPreferences paySp = context.getSharedPreferences("pay_data",Context.MODE_PRIVATE);
        SharedPreferences.Editor payeditor = paySp.edit();
        Gson gson = new Gson();
        String payparamsStrings = gson.toJson(list);
        payeditor.putString(key, payparamsStrings);
        payeditor.commit();
    }

    public static List<LeLanPayParams> getPayBean(Context context, String key ) {
        List<LeLanPayParams> data = new ArrayList<LeLanPayParams>();
        SharedPreferences paySp = context.getSharedPreferences("pay_data",Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When the key is absent getString gives null and Gson returns null for null input, so the
        // caller gets null rather than an empty list.
        data = gson.fromJson(paySp.getString(key, null), new TypeToken<List<LeLanPayParams>>(){}.getType());
        return data;
    }
    /**
     * Writes to the same "config" file as putHashMapData, so the two share one key space.
     */
    public static void putSelectBean(Context context,List<SelectPhone> list ,String key){
        if(sp == null){
            sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String Strings = gson.toJson(list);
        editor.putString(key, Strings);
        editor.commit();
    }

    public static List<SelectPhone> getSelectBean(Context context, String key ) {
        List<SelectPhone> data = new ArrayList<SelectPhone>();
        if(sp == null){
            sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        // As in getPayBean, an absent key yields null.
        data = gson.fromJson(sp.getString(key, null), new TypeToken<List<SelectPhone>>(){}.getType());
        return data;
    }

    /**
     * Writes the list as UTF-8 JSON, replacing the file's contents; any failure is printed and
     * swallowed, so the caller cannot tell that the write failed.
     */
    public static void storetosd(File  file, List<SelectPhone> data ){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            OutputStream out = new FileOutputStream(file);
            out.write(json.getBytes("utf-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<SelectPhone> readbysd(File file ) {
        List<SelectPhone> data = new ArrayList<SelectPhone>();
        Gson gson = new Gson();
        try {
            InputStream out = new FileInputStream(file);
            // The buffer is sized from available() and filled with a single read, so the whole
            // file is expected to arrive in one call.
            int length = out.available();
            byte[] buffer = new byte[length];
            out.read(buffer);
            String line = new String(buffer, "utf-8");
            data = gson.fromJson(line, new TypeToken<List<SelectPhone>>(){}.getType());
            out.close();
        } catch (Exception e) {
            LeLanLog.e("readbysd e=" + e);
            e.printStackTrace();
        }
        // On any exception the empty list created above is returned.
        return data;
    }

    // 获取已保存的用户名
    public static ArrayList getSYAccountList(Context context, boolean isRever) {
        // Reads the same "array" entry as getAccountList and behaves the same way, including null
        // when empty, but also logs the stored list.
        if (!getSYAccountArray(context).equals("")) {
            String key = getSYAccountArray(context);
            LeLanLog.d("getSYAccountList 已缓存 账号列表 accountList="+key);
            String[] array = key.split("#");
            ArrayList accountList = new ArrayList();
            for (int i = 0; i <= array.length - 1; i++) {
                accountList.add(array[i]);
            }
            if (isRever) {
                Collections.reverse(accountList);// 逆序
            }
            return accountList;
        }
        return null;

    }

    // 获取已经保存的账号列表密文
    public static String getSYAccountArray(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "account_file_name", Context.MODE_PRIVATE);
        return BaseUtil.decode(sp.getString("array", ""));// 取出account_file_name中已保存的用户名以#分割
    }




    /**
     * 移除当前所有用户
     * @param context
     */
    public static void removeSYAccountList(Context context){
        LeLanLog.d("SharedPreferencesUtils removeSYAccountList");
        SharedPreferences.Editor account_editor = context.getSharedPreferences(
                "account_file_name", Context.MODE_PRIVATE).edit();
        // Clears the whole "account_file_name" file, which removes the account list but leaves
        // each account's own file in place.
        account_editor.clear();
        account_editor.commit();
    }
    /**
     * 移除指定用户的数据
     * @param context
     * @param name
     */
    public static void removeSYAccountDetail(Context context , String name){
        LeLanLog.d("SharedPreferencesUtils removeSYAccountDetail");
        // The file name is built the same way savePreferenceData names it, so name must be the
        // plain account value.
        SharedPreferences.Editor account_editor = context.getSharedPreferences(
                BaseUtil.encode(name.getBytes()), Context.MODE_PRIVATE).edit();
        account_editor.clear();
        account_editor.commit();
    }

    //选项卡通告显示控制开始
    public static boolean isNoticeDay(Context context){
        // Mode 0 is Context.MODE_PRIVATE. The stored value is looked up by the current login's
        // account id, so a user must be logged in when this is called.
        SharedPreferences sharedPreferences=context.getSharedPreferences("ANNOUNCEMENT_NOTICE",0);
        String account_id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        int spDay=sharedPreferences.getInt(account_id,0);
        // 获取日历实例
        Calendar calendar = Calendar.getInstance();
        // 获取当前日
        int day = calendar.get(Calendar.DATE);
        // 获取当前月
        int month = calendar.get(Calendar.MONTH) + 1;

        LeLanLog.d("SharedPreferencesUtils isNoticeDay spDay="+spDay);
        // Returns false only when a nonzero day is stored and it equals today's day of the month;
        // a stored 15 on the 15th gives false, and the 16th or a missing entry (0) gives true.
        if (spDay!=0&&day==spDay){
            return false;
        }else {
            return true;
        }

    }
    //选项卡通告显示控制结束
}
