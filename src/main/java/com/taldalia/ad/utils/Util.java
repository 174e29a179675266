/*
 * Gathers device ids and channel ad settings for the role log. The random uid is made once and
 * stored under "randomUid" in shared preferences, so later calls return the same value. Android ID
 * and IMEI are passed through to com.taldalia.game.util.Util. Each config getter re-reads and
 * re-parses the APK entry through adConfig on every call, and falls back to its own default when
 * the entry cannot be read or parsed.
 */
package com.taldalia.ad.utils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.content.Context;
import android.text.TextUtils;

import com.example.sdklibrary.utils.StringUtils;
import com.fendavel.tools.utils.ChannelADParameterRequestUtils;

import org.json.JSONObject;

/**
 * Device ids and the channel's ad config (APK entry META-INF/LeLanADConfig.json) for the role log's device map.
 */
public class Util {
    private static final String AD_CONFIG = "META-INF/LeLanADConfig.json";

    /** A random id made once and kept under "randomUid"; "" on failure. */
    public static String getRandomUid(Context context) {
        try {
            // A missing or empty stored value leads to a new id; a stored one is returned
            // unchanged.
            String uid = (String) SharedPreferencesUtils.getParam(context, "randomUid", "");
            if (TextUtils.isEmpty(uid)) {
                uid = StringUtils.makeimei();
                // Saved before returning so the next call finds it; any exception while reading,
                // making or saving gives "" instead of an id.
                SharedPreferencesUtils.setParam(context, "randomUid", uid);
            }
            return uid;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return com.taldalia.game.util.Util.getAndroidID(context);
    }

    public static String getImei(Context context) {
        return com.taldalia.game.util.Util.getImei(context);
    }

    /** sc_channel_id; "0" when the config is missing. */
    public static String getChannelIdFromJSON(Context context) {
        JSONObject config = adConfig(context);
        // optInt gives 0 for a missing or non-numeric key, so a config without sc_channel_id also
        // yields "0".
        return config == null ? "0" : String.valueOf(config.optInt("sc_channel_id"));
    }

    public static String getProjectIdFromJSON(Context context) {
        JSONObject config = adConfig(context);
        // optString gives "" for a missing key, the same as when the config itself is missing.
        return config == null ? "" : config.optString("project_id");
    }

    public static String getAppIdFromJSON(Context context) {
        JSONObject config = adConfig(context);
        return config == null ? "" : config.optString("app_id");
    }

    public static String getADExtensionFromJSON(Context context) {
        JSONObject config = adConfig(context);
        return config == null ? "" : config.optString("ad_extension");
    }

    private static JSONObject adConfig(Context context) {
        try {
            // Any failure to read the entry or to parse it as a JSON object returns null, which
            // each getter maps to its default.
            return new JSONObject(ChannelADParameterRequestUtils.getMetaInfData(context, AD_CONFIG));
        } catch (Exception e) {
            return null;
        }
    }
}
