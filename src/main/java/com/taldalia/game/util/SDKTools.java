/*
 * Reads SDK settings from two asset property files and from a JSON file loaded through
 * Util.getChannel, and always hands back strings, with "" as the fallback. The property readers
 * build a fresh SDKParams from the file on every call, and judgeEnvironment builds on
 * getAppointParams. Each static JSON getter parses the JSON again per call and swallows
 * JSONException. judgeMarketPlat is a pure string check that uses no configuration.
 */
package com.taldalia.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.game.bean.SDKParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商人平台SDK开发工具类
 */
public class SDKTools {
    /**
     * Created on the first getInstance call and then reused; the class keeps no other state, so
     * every lookup rereads its source.
     */
    private static SDKTools instance;

    public static SDKTools getInstance() {
        if (null == instance) {
            instance = new SDKTools();
        }
        return instance;
    }

    private SDKParams getSDKParams(Context context) {
        Map<String, String> configs = Util.getAssetPropConfig(context, "taldalia_channel_config.properties");
        return new SDKParams(configs);
    }


    /**
     * 根据参数名获得对应的参数值
     * Obtained according to the parameter name corresponding to the parameter value
     *
     * @param context
     * @param str     参数名
     * @return
     */
    public String getAppointParams(Context context

            , String str) {
        // The channel properties file is reloaded on every call, so edits to the asset take effect
        // without restarting, at the cost of a file read each time.
        SDKParams sdkParams = getSDKParams(context);
        // A missing key and a key mapped to null both yield "", so callers cannot tell an absent
        // setting from an empty one.
        if (!sdkParams.contains(str)) {
            return "";
        } else if (sdkParams.getString(str) == null) {
            return "";
        } else {
            return sdkParams.getString(str);
        }
    }

    /**
     * 从json配置文件获取渠道ID
     * @param context
     * @return
     */
    public static String getADChannelIDFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            // optInt gives 0 for a missing or non-numeric key, so a parsed file without
            // "ad_channel_id" returns "0"; "" comes back only when the JSON fails to parse.
            ret = configObject.optInt("ad_channel_id")+"";
        } catch (JSONException e) {
        }
        return ret;
    }

    public static String getDPChannelIDFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            ret = configObject.optInt("sc_channel_id")+"";
        } catch (JSONException e) {
        }
        return ret;
    }

    public static String getAPChannelIDFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            ret = configObject.optInt("app_id")+"";
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * 从json配置文件获取扩展名
     *
     * @param context
     * @return
     */
    public static String getADExtensionFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            // optString gives "" for a missing key, so unlike the numeric getters the fallback
            // here is "" whether or not parsing succeeded.
            ret = configObject.optString("ad_extension");
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * 从json获取project_id
     *
     * @param context
     * @return
     */
    public static String getProjectIdFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            ret = configObject.optString("project_id");
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * 从json获取PlatForm
     *
     * @param context
     * @return
     */
    public static String getPlatformFromJSON(Context context) {
        String ret = "";
        try {
            JSONObject configObject = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            ret = configObject.optString("platform");
        } catch (JSONException e) {
        }
        return ret;
    }


    /**
     * 判断参数正式环境or测试环境
     *
     * @param context
     * @return
     */
    public boolean judgeEnvironment(Context context) {
        boolean judge = true;
        String str = getAppointParams(context, "TALDALIA_SERVER_URL");
        // Returns false (test) only when the URL contains "sdk-test"; a missing key gives "",
        // which counts as production (true).
        if (str.contains("sdk-test")) {
            judge = false;
        } else {
            judge = true;
        }
        return judge;
    }

    /**
     * 获得公钥
     *
     * @param context
     * @return
     */
    public String getPublicKey(Context context) {
        // Reads the game properties file, not the channel file that getSDKParams uses, so the key
        // is looked up in a different source than getAppointParams.
        Map<String, String> configs = Util.getAssetPropConfig(context, "taldalia_game_config.properties");
        SDKParams sdkParams = new SDKParams(configs);
        if (!sdkParams.contains("TALDALIA_PUBLICKEY")) {
            return "";
        } else if (sdkParams.getString("TALDALIA_PUBLICKEY") == null) {
            return "";
        } else {
            return sdkParams.getString("TALDALIA_PUBLICKEY");
        }
    }


    /**
     * 判断商品平台
     *
     * @param marketPlat
     * @return
     */
    public boolean judgeMarketPlat(String marketPlat) {
        if (!TextUtils.isEmpty(marketPlat)) {
            marketPlat.replace("[", "").replace("]", "");
            // Each character is checked on its own, so "[1,3]", "[21]" and "[10]" all return true
            // at the first '1'; null or "" returns true.
            char[] charArray = marketPlat.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                String value = String.valueOf(charArray[i]);
                if ("1".equals(value)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }


}
