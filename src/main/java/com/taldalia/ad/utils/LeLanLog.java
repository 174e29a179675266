/*
 * Static logging helpers write to Android Log under a shared tag, and only while DEBUGModel is
 * true. Error messages are prefixed with the SDK version string.
 */
package com.taldalia.ad.utils;

import android.util.Log;

public class LeLanLog {
    public static final String LeLanSDK_Version = "3.1.1";
    public static String TAG = "LeLanSDK--";
    public static boolean DEBUGModel = true;
    public static LeLanLog instance = null;

    static final long DURATION = 1000;
    static final int COUNTS = 5;
    long[] mHits = new long[COUNTS];//记录数组

    public static LeLanLog getInstance() {
        if (instance == null) {
            instance = new LeLanLog();
        }
        return instance;
    }


    public static void d(String str) {
        if (DEBUGModel)
            Log.d(TAG, str);
    }

    /**
     * The TAG parameter shadows the static TAG, so this overload logs under the caller's tag.
     */
    public static void d(String TAG, String str) {
        if (DEBUGModel)
            Log.d(TAG, str);
    }

    public static void i(String str) {
        if (DEBUGModel)
            Log.i(TAG, str);
    }

    public static void w(String str) {
        if (DEBUGModel)
            Log.w(TAG, str);
    }

    public static void e(String str) {
        // The version and label are joined with no separator; for message x the text reads
        // LeLanSDK_Version:3.1.1ErrorMessage:x.
        if (DEBUGModel)
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + str);
    }

    public static void e(String TAG, String str) {
        if (DEBUGModel)
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + str);
    }
}
