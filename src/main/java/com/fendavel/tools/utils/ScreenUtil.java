/*
 * Reads the resources' current display metrics on each call and returns the pixel width and height
 * in that order.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
