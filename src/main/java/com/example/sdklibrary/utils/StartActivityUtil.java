/*
 * Starts another Activity with a fade-in and fade-out transition, either keeping the current
 * Activity or finishing it right after.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity跳转utils
 *
 */
public class StartActivityUtil {

    public static void activityJumpNotFinish(Activity activity, Class<? extends Activity> cls) {

        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);

        // overridePendingTransition is called right after startActivity so the fade applies to
        // this switch.
        activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "fade_in"),
                ResourceUtil.getAnimId(activity, "fade_out"));

    }

    public static void activityJumpAndFinish(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(ResourceUtil.getAnimId(activity, "fade_in"),
                ResourceUtil.getAnimId(activity, "fade_out"));
        // Finishing after the start removes the calling Activity from the back stack.
        activity.finish();

    }

}
