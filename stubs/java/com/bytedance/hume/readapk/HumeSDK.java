/*
 * Stand-in for bytedance's channel reader (com.bytedance.hume.readapk.HumeSDK): the real one reads the
 * channel a packer wrote into the APK's signing block. An APK without one (as every build here) has no
 * channel: getChannel gives null.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getVersion() {
        return "stand-in";
    }

    public static String getChannel(Context context) {
        return null;
    }
}
