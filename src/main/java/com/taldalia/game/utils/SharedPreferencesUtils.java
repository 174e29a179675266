/*
 * Wraps the SDK's private preferences file lelan_game. setParam and getParam pick the typed put or
 * get from the runtime type of the value or the default. getSelectBean and putSelectBean store a
 * SelectPhone list as one Gson JSON string under a key through those two methods.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sdklibrary.bean.SelectPhone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The SDK's SharedPreferences file: single values, and the list of accounts that logged in. */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "lelan_game";

    /**
     * Any value that is not an Integer, Boolean, Float or Long is cast to String, so a Double
     * throws ClassCastException, while null is passed to putString as null.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }
        // commit writes synchronously before returning, so a getParam right after this sees the
        // new value.
        editor.commit();
    }

    /** The stored value, of the default's type (String when the default is null). */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default decides which getter runs, so reading a key stored as an int with a String
        // default throws ClassCastException from SharedPreferences.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public static List<SelectPhone> getSelectBean(Context context, String key) {
        // With "" as the default, an absent key reads as an empty string, which Gson parses to
        // null rather than to a list.
        List<SelectPhone> list = new Gson().fromJson((String) getParam(context, key, ""),
                new TypeToken<List<SelectPhone>>() { }.getType());
        // That null becomes an empty ArrayList, so callers can always add to the result.
        return list == null ? new ArrayList<SelectPhone>() : list;
    }

    public static void putSelectBean(Context context, List<SelectPhone> list, String key) {
        setParam(context, key, new Gson().toJson(list));
    }
}
