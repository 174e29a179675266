package com.taldalia.ad.utils;

import android.content.Context;

/**
 * App facts for the role log's device map.
 */
public class GeneralUtils {

    /** The app's versionName; "" when unknown. */
    public static String getAppVersionName(Context context) {
        // Any lookup failure yields "", so callers never get null.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName yields "".
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
