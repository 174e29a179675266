/*
 * Returns true when any single build property carries a known emulator marker; the context
 * argument is not read.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by its build facts.
 */
public class CheckEmulatorUtils {

    public static boolean isEmulator(Context context) {
        // Brand and device must both start with "generic" to count; each other test decides alone.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT) || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
