/*
 * Keeps the role-event log endpoint URLs, and the HTTP method for each, in mutable static fields.
 * The action URLs start empty and only get values when initWebConfiguration runs, so it must be
 * called before any of them is used.
 */
package com.taldalia.ad.net;

import java.util.HashMap;
import java.util.Map;

public class WebServerApi {
    public static String AD_HOST = "http://poollog.example";
    public static String HW_AD_HOST = "http://hw-role-log.example";
    public static Map<String, String> httpTypeMap = new HashMap<>();

    public static String ACTION_ROLE_CREATE = "";//角色创建
    public static String ACTION_ROLE_UP = "";//升级

    public static String ACTION_ROLE_LOGIN = ""; //角色登录
    public static String ACTION_PLAY_DURATION = ""; //游戏时长

    /**
     * Replaces HW_AD_HOST, then builds each action URL by appending its path to that base and maps
     * every URL to post. Calling again with another base adds new keys and keeps the old ones in
     * httpTypeMap.
     */
    public static void initWebConfiguration(String serverURL){
        HW_AD_HOST = serverURL;

        ACTION_ROLE_CREATE = HW_AD_HOST + "/log/role/create";
        ACTION_ROLE_UP = HW_AD_HOST + "/log/role/level-up";

        ACTION_ROLE_LOGIN = HW_AD_HOST + "/log/role/login";
        ACTION_PLAY_DURATION = HW_AD_HOST + "/log/play-duration";


        httpTypeMap.put(ACTION_ROLE_CREATE, "post");
        httpTypeMap.put(ACTION_ROLE_UP, "post");
        httpTypeMap.put(ACTION_ROLE_LOGIN, "post");
        httpTypeMap.put(ACTION_PLAY_DURATION, "post");
    }

}
