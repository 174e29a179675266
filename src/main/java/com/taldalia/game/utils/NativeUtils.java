package com.taldalia.game.utils;

import android.content.Context;

/**
 * The data-reporting side's entry to the native library: the same functions as
 * com.example.sdklibrary.utils.NativeUtils (mynative-lib), which this hands on to.
 */
public class NativeUtils {

    public static String hfuLfj(Context context, String str) {
        return com.example.sdklibrary.utils.NativeUtils.hfuLfj(context, str);
    }

    /**
     * Signs data with key in the native library. RequestProxy sends the result as the sign
     * parameter.
     */
    public static String getSign(Context context, String data, String key) {
        return com.example.sdklibrary.utils.NativeUtils.getSign(context, data, key);
    }
}
