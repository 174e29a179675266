package com.melredor.sdk.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a web page's input boxes above the soft keyboard. */
public class JSEditBoxUtils {

    public static void assistActivity(Activity activity) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the focused input stays
        // visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
