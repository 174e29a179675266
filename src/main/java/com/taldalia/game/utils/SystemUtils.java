/*
 * Holds one shared instance. Its isAppForeground returns false for a null context and otherwise
 * asks ActivityUtil, using the context only for that null check.
 */
package com.taldalia.game.utils;

import android.content.Context;

/** App state checks. */
public class SystemUtils {
    private static final SystemUtils systemUtils = new SystemUtils();

    public static SystemUtils getInstance() {
        return systemUtils;
    }

    public boolean isAppForeground(Context context) {
        return context != null && ActivityUtil.getInstance().isAppForeground();
    }
}
