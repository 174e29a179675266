/*
 * A lazily created shared instance reports the status-bar height from the framework dimension and
 * cutout facts from the window's root insets.
 */
package com.fendavel.tools.utils;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/** Status bar and display cutout (notch) sizes of a window. */
public class NotchTools {

    private static NotchTools instance;

    public static NotchTools getFullScreenTools() {
        if (instance == null) {
            instance = new NotchTools();
        }
        return instance;
    }

    public int getStatusHeight(Window window) {
        int id = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? window.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutoutOf(window);
        // Safe inset top is the notch height at the top edge; 0 without a cutout.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public boolean isNotchScreen(Window window) {
        return cutoutOf(window) != null;
    }

    private static DisplayCutout cutoutOf(Window window) {
        // Below API 28 there is no cutout API, and before the view is attached getRootWindowInsets
        // returns null, so both cases give null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
