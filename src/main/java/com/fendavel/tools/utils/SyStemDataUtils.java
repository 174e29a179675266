/*
 * Gathers device facts for the device-id module: brand, model and OS version come from Build,
 * IMEI, Android id and MAC are delegated to the Util and SystemUtil helpers, and a lazily created
 * shared instance serves the instance methods.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.game.util.SystemUtil;
import com.taldalia.game.util.Util;

/** Device facts for the device-id module; getDevStr is the fingerprint the server gave. */
public class SyStemDataUtils {

    private static SyStemDataUtils instance;

    public static SyStemDataUtils getInstance() {
        if (instance == null) {
            instance = new SyStemDataUtils();
        }
        return instance;
    }

    public static String getIMEI(Context context) {
        return Util.getImei(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public String getAndroidID(Context context) {
        return Util.getAndroidID(context);
    }

    /**
     * Returns the value stored under "dev_str" in shared preferences, or "" when none has been
     * saved; the cast expects a String there.
     */
    public String getDevStr(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, "dev_str", "");
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    public String getMac(Context context) {
        return SystemUtil.getMac(context);
    }

    public String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
