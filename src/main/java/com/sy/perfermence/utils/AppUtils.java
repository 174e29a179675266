package com.sy.perfermence.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The game's package name and version, read once at init for the session request.
 */
public class AppUtils {
    /**
     * These stay empty until init runs.
     */
    public static String packageName = "";
    public static String versionName = "";

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package without a versionName yields "", never null.
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }
}
