package com.melredor.sdk.log;

import android.util.Log;

/** The SDK's debug log: messages go to logcat under "MLSDK" while isDebug is on. */
public class LogUtil {
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            // valueOf turns a null message into "null" rather than throwing.
            Log.d("MLSDK", String.valueOf(msg));
        }
    }
}
