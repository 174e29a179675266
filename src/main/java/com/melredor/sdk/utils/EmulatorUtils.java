/*
 * Guesses whether the app runs on an emulator by matching known emulator markers in the
 * android.os.Build values.
 */
package com.melredor.sdk.utils;

import android.content.Context;
import android.os.Build;

/** Tells an emulator from a device by its build values. */
public class EmulatorUtils {

    public static boolean isEmulator(Context context) {
        // One matching marker is enough; goldfish and ranchu are the hardware names of the
        // standard Android emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk_gphone") || Build.MANUFACTURER.contains("Genymotion");
    }
}
