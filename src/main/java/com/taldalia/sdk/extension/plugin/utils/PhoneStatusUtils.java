/*
 * Keeps the extension's values in one private SharedPreferences file. setParam and getParam store
 * ints and booleans natively and everything else as text, and the redial-cache and active-device
 * helpers are built on top of them. The redial list is kept as a single JSON string, so each read
 * or write handles the whole list at once.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.sdk.extension.plugin.bean.RedialCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension's preferences: report markers, the redial cache (JSON list of RedialCache) and
 * the flag set once the device activation (action type 1) was reported.
 */
public class PhoneStatusUtils {

    private static final String FILE_NAME = "taldalia_extra";
    private static final String KEY_REDIAL_CACHE = "redial_cache";
    private static final String KEY_ACTIVE_DEVICE = "active_device_flag";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any other type, including Long and null, is stored through String.valueOf: null becomes
        // the text "null", and a Long must be read back as a string.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The default's type picks the getter, so it must match how the key was stored;
     * SharedPreferences throws ClassCastException when the stored type differs.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /** The cached reports to redial; an empty list when none. */
    public static List<RedialCache> getParamsFromeCache(Context context) {
        // An absent key gives "", which Gson parses to null, and that becomes an empty list below.
        String json = (String) getParam(context, KEY_REDIAL_CACHE, "");
        try {
            List<RedialCache> list = new Gson().fromJson(json, new TypeToken<List<RedialCache>>() {
            }.getType());
            return list == null ? new ArrayList<RedialCache>() : list;
        } catch (Exception e) {
            return new ArrayList<RedialCache>();
        }
    }

    public static void storeParamsToCache(Context context, List<RedialCache> redialCaches) {
        // This replaces the whole stored list, so callers pass every entry they want to keep.
        setParam(context, KEY_REDIAL_CACHE, new Gson().toJson(redialCaches));
    }

    /** "" until an activation report went through. */
    public static String getActiveDeviceFlag(Context context) {
        return (String) getParam(context, KEY_ACTIVE_DEVICE, "");
    }

    public static void setActiveDeviceFlag(Context context, String flag) {
        setParam(context, KEY_ACTIVE_DEVICE, flag);
    }
}
