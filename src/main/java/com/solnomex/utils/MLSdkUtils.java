package com.solnomex.utils;

import android.app.Dialog;
import android.content.Context;

/** Helpers of the account screens. */
public class MLSdkUtils {
    private static long lastClickTime;

    /** True when this click comes within a second of the last one (the caller then ignores it). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        // Updated even on a fast click, so taps every 600 ms at 0, 600 and 1200 ms all count as
        // fast after the first.
        lastClickTime = now;
        return fast;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        return LoadingDialog.createLoadingDialog(context, msg, null, null);
    }
}
