/*
 * Reads screen measures from a Context's resources, which are used to keep the floating ball
 * within the screen.
 */
package com.melredor.sdk.ball.utils;

import android.content.Context;

/** Screen sizes for placing the floating ball. */
public class SystemUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is missing, and
        // the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getMaxWidth(Context context) {
        // Taken from the current display metrics, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMaxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
