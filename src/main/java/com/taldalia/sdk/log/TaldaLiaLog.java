/*
 * Wraps android.util.Log behind one static switch: each call is dropped unless DEBUGModel is true,
 * and all output uses the shared TAG.
 */
package com.taldalia.sdk.log;

import android.util.Log;

public class TaldaLiaLog {
    /**
     * Public and mutable; setting it to false silences all four methods.
     */
    public static boolean DEBUGModel = true;

    public static void d(String message) {
        if (DEBUGModel) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (DEBUGModel) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (DEBUGModel) {
            Log.w(TAG, message);
        }
    }

    public static String TAG = "TaldaLiaSDK--";

    public static void e(String message) {
        if (DEBUGModel) {
            // e logs at warning level, not error, and marks the message with an "[important]"
            // prefix.
            Log.w(TAG, "[important] " + message);
        }
    }
}
