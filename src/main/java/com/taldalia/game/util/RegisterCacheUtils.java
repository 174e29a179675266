/*
 * Keeps the user ids whose register report succeeded as a JSON string list in SharedPreferences
 * under rh_register_cache, behind a lazily created singleton. getRegisterCache decodes the list,
 * isExistRegisterCacle searches it, and addRegisterCache appends to it and rewrites it.
 */
package com.taldalia.game.util;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RegisterCacheUtils {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RegisterCacheUtils registerCacheUtils = null;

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

    public boolean isExistRegisterCacle(Context context,String userId){
        boolean isExist = false;
        List<String> mapList = getRegisterCache(context);
        //校验是否在注册列表中存在
        if ( mapList.size()> 0){
            for ( int i=0 ; i<mapList.size();i++ ){
                if (userId.equals(mapList.get(i))){
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 添加注册缓存
     *
     * @param userId id
     */
    public void addRegisterCache(Context context,String userId) {
            if ( TextUtils.isEmpty(userId)){
                return;
            }
            List<String> mapList = getRegisterCache(context);
            // No duplicate check: adding an id twice stores it twice, which isExistRegisterCacle
            // still reports as present; empty or null ids are never stored.
            mapList.add(userId);
            // 存到 SharedPreferences
            Gson gson = new Gson();
            String json = gson.toJson(mapList);
            SharedPreferencesUtils.setParam(context, "rh_register_cache", json);

    }

    /**
     * 获取注册缓存列表
     *
     * @return list string
     */
    public List<String> getRegisterCache(Context context) {

        String json = (String) SharedPreferencesUtils.getParam(context, "rh_register_cache", "");

        Gson gson = new Gson();
        // The empty default decodes to null and becomes an empty list; there is no catch here, so
        // Gson's exception for malformed stored text reaches the caller.
        List<String> mapList = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());

        // 空列表
        if (mapList == null) {
            mapList = new ArrayList<>();
        }
        return mapList;
    }
}
