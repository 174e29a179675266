package xcrash.report;

import android.os.Build;

/**
 * Facts about the device that the native crash setup needs; the native capture itself is not part of this build.
 */
public class NativeCrashSetup {

    /** True on the Android emulator (goldfish/ranchu hardware or a generic SDK build). */
    public static boolean isEmulator() {
        // One marker is enough. These are substring and prefix matches on build properties.
        return Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.startsWith("sdk_") || Build.MODEL.contains("Emulator");
    }
}
