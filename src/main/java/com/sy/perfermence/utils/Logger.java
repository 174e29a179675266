package com.sy.perfermence.utils;

import android.util.Log;

/**
 * Debug log of the profiler, off until PerformanceDataManager.setDebug(true).
 */
public class Logger {
    /**
     * Public and static, so one switch covers every profiler tag.
     */
    public static boolean enabled = false;

    public static void log(String tag, String method, String message) {
        if (enabled) {
            Log.d(tag, method + ": " + message);
        }
    }
}
