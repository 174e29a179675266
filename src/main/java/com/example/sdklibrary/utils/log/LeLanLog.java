package com.example.sdklibrary.utils.log;

import android.util.Log;

public class LeLanLog {
    public static final String LeLanSDK_Version = "V4.1.7";
    /**
     * TAG is public and mutable; changing it affects every later single-argument call.
     */
    public static String TAG = "LeLanSDK--";
    /**
     * DEBUGModel gates every method in this class, so setting it false silences all output, errors
     * included.
     */
    public static boolean DEBUGModel = true;

    /**
     * Log some debug information to the system
     *
     * @param parameter Print debug information
     */
    public static void d(String parameter) {
        if (DEBUGModel) {
            Log.d(TAG, parameter);
        }
    }

    /**
     * Log the error prompt (error) information to the system, prefixed with the SDK version
     *
     * @param parameter Print error message
     */
    public static void e(String parameter) {
        if (DEBUGModel) {
            // Error lines carry the SDK version so a log can be matched to the SDK build that
            // wrote it.
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + parameter);
        }
    }

    /**
     * Log general (running) information
     *
     * @param parameter Print information
     */
    public static void i(String parameter) {
        if (DEBUGModel) {
            Log.i(TAG, parameter);
        }
    }

    /**
     * Log non-critical exception information
     *
     * @param parameter Print exception information
     */
    public static void w(String parameter) {
        if (DEBUGModel) {
            Log.w(TAG, parameter);
        }
    }

    /**
     * These overloads use the caller's tag instead of TAG and are still gated by DEBUGModel.
     */
    public static void d(String targetName, String parameter) {
        if (DEBUGModel) {
            Log.d(targetName, parameter);
        }
    }


    public static void e(String targetName, String parameter) {
        if (DEBUGModel) {
            Log.e(targetName, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + parameter);
        }
    }

    public static void i(String targetName, String parameter) {
        if (DEBUGModel) {
            Log.i(targetName, parameter);
        }
    }
}
