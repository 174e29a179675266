package com.taldalia.crash.utils;

import android.os.Build;

/**
 * System facts for crash reports.
 */
public class SystemUtil {

    /** Android version, e.g. "15". */
    public static String getSystemVersion() {
        // Both values are read from the platform build fields; no call or permission is needed.
        return Build.VERSION.RELEASE;
    }

    /** Device model, e.g. "Pixel 8". */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
