/*
 * Returns true on the first build property that matches an emulator marker; the context argument
 * is not read.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.os.Build;

/** Tells an emulator from a device by its build fingerprint. */
public class CheckEmulatorUtils {

    public static boolean isEmulator(Context context) {
        // String.valueOf turns a null build field into "null", so the checks below cannot throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
