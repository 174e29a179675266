/*
 * Stores per-role daily play time as a JSON list of RoleTimeParams in shared preferences under
 * role_time_cache. Each operation reads the whole list through getRoleTimeList, changes it in
 * memory and writes the full list back with Gson. Lookups match on roleId and compare the stored
 * date string with the caller's. modifyRoleTimeCache adds time for the same date and restarts it
 * when the date differs. modifyOtherDate moves a role's entry to a new date and keeps its time.
 */
package com.taldalia.ad.utils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.ad.SYAction;
import com.taldalia.ad.bean.RoleTimeParams;

import java.util.ArrayList;
import java.util.List;

public class RoleTimeCache {

    private static final String TAG = "SYAction-RoleTimeCache";
    private static volatile RoleTimeCache roleTimeCache = null;

    public static RoleTimeCache getInstance() {
        if (roleTimeCache == null) {
            synchronized (RoleTimeCache.class) {
                roleTimeCache = new RoleTimeCache();
            }
        }
        return roleTimeCache;
    }

    private RoleTimeCache() {
    }

    /**
     * Appends without checking for an existing roleId, so one role can end up with several
     * entries; getRoleDurationTime then uses the last matching one.
     */
    public void insertRoleTimeCache(Context context, RoleTimeParams roleTimeParams) {
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);
    }

    public void showLog(String msg){
        if (SYAction.isDebug()) {
            Log.d(TAG, msg);
        }
    }
    //获取游戏时长
    public int getRoleDurationTime(Context context,String roleId,String currDate) {
        // The last entry with this roleId decides the result: its durationTime if its date equals
        // currDate, otherwise 0, and 0 when nothing matches. Example: entries (r1, d1, 30) then
        // (r1, d2, 10), asked with d1, give 0. A null roleId or currDate throws once the list is
        // non-empty.
        int roleDurationTime = 0;
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        showLog("getRoleDurationTime roleList.size()=" + roleList.size());
        for (int i = 0; i < roleList.size(); i++) {
            showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleList.get(i).getRoleId()));
            showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currDate.equals(roleList.get(i).getDate()));
            showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleList.get(i).getRoleId());
            showLog("getRoleDurationTime roleList.get(i).getDate():" + roleList.get(i).getRoleId());
            if (roleId.equals(roleList.get(i).getRoleId())){
                if ( currDate.equals(roleList.get(i).getDate())){
                    roleDurationTime = roleList.get(i).getDurationTime();
                }else {
                    roleDurationTime = 0;
                }
            }
        }
        return roleDurationTime;
    }


    /**
     * 修改游戏时长
     * @param context
     * @param roleId
     * @param currDate
     * @param durationTime
     */
    public void modifyRoleTimeCache(Context context, String roleId,String currDate,int durationTime) {
        SYAction.showTips("modifyRoleTimeCache 正在写入缓存...");
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        // For a matching role the new time is the stored time plus durationTime when the dates are
        // equal, otherwise durationTime alone. Example: stored (r1, d1, 30) with d1 and 10 becomes
        // (r1, d1, 40); with d2 and 10 it becomes (r1, d2, 10).
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        boolean isHadRoleId = false;
        if (roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleList.get(i).getRoleId()));
                showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currDate.equals(roleList.get(i).getDate()));
                showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleList.get(i).getRoleId());
                showLog("getRoleDurationTime roleList.get(i).getDate():" + roleList.get(i).getRoleId());
                if (roleId.equals(roleList.get(i).getRoleId())) {
                    isHadRoleId = true;
                    if (!currDate.equals(roleList.get(i).getDate())){
                        //不是今天缓存的角色信息
                        roleTimeParams.setDurationTime(durationTime);
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为跨天");
                    }else {
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为当天");
                        roleTimeParams.setDurationTime(roleList.get(i).getDurationTime() + durationTime);
                    }
                    roleTimeParams.setDate(currDate);
                    roleTimeParams.setRoleId(roleId);
                    // The old entry is removed, and the rebuilt one is appended after the loop, so
                    // the role's entry moves to the end of the list.
                    roleList.remove(i);
                }
            }
            // No stored entry for this role, so start one holding only the passed durationTime.
            if (!isHadRoleId) {
                roleTimeParams.setDurationTime(durationTime);
                roleTimeParams.setDate(currDate);
                roleTimeParams.setRoleId(roleId);
            }
        } else {
            roleTimeParams.setDurationTime(durationTime);
            roleTimeParams.setDate(currDate);
            roleTimeParams.setRoleId(roleId);
        }
        // The write below replaces the whole stored JSON with this updated list.
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SYAction.showTips("modifyRoleTimeCache 写入完成 写入结果为："+roleListJson);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);
    }

    /**
     * @param context
     * @return 游戏时长 角色缓存列表
     */
    public List<RoleTimeParams> getRoleTimeList(Context context) {
        List<RoleTimeParams> roleList;
        // A missing value gives an empty string, which Gson parses to null; that null is replaced
        // below by a new empty list, so callers can add to the result directly.
        String json = (String) SharedPreferencesUtils.getParam(context, "role_time_cache", "");
        SYAction.showTips("getRoleTimeList 缓存中的角色数据："+json);
        Gson gson = new Gson();
        roleList = gson.fromJson(json, new TypeToken<List<RoleTimeParams>>() {
        }.getType());
        if (roleList == null || roleList.size() < 0) {
            LeLanLog.d(TAG + "角色时间缓存列表数据为空");
        }
        if (roleList == null) {
            roleList = new ArrayList<>();
        }
        return roleList;
    }


    /**
     *
     * @param context
     * @param roleId
     * @param otherDate 角色上次缓存时的时间；该为当前日期
     */
    public void modifyOtherDate(Context context, String roleId,String otherDate) {
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        // Rebuilds the role's entry with the same roleId and durationTime but dated otherDate, so
        // later modifyRoleTimeCache calls with that date add to the kept time.
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        if (roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                if (roleId.equals(roleList.get(i).getRoleId())) {
                    roleTimeParams.setRoleId(roleList.get(i).getRoleId());
                    roleTimeParams.setDate(otherDate);
                    roleTimeParams.setDurationTime(roleList.get(i).getDurationTime());//设置上一次缓存时长 后续在累加

                    roleList.remove(i);
                }
            }
        }
        // A roleId still null means no entry matched, so a new entry starts with durationTime 5.
        if (roleTimeParams.getRoleId() == null) {
            roleTimeParams.setRoleId(roleId);
            roleTimeParams.setDate(otherDate);
            roleTimeParams.setDurationTime(5);
        }
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SYAction.showTips("modifyOtherDate 写入完成 写入结果为："+roleListJson);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);
    }
}
