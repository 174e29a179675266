/*
 * Starts the given activity from the current one without finishing it, then replaces the default
 * transition with the fade_in and fade_out animations, looked up by name through ResourceUtil.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens an SDK screen over the current one. */
public class StartActivityUtil {

    public static void activityJumpNotFinish(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "fade_in"),
                ResourceUtil.getAnimId(activity, "fade_out"));
    }
}
