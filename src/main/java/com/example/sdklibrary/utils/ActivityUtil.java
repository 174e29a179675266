package com.example.sdklibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open screens (BaseActivity adds and removes itself), so that all can be closed at once.
 */
public class ActivityUtil {
    private static final ActivityUtil INSTANCE = new ActivityUtil();
    /**
     * Guarded by this object's lock. Holds strong references until removeActivity or
     * finishAllActivity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivity() {
        // Iterates over a copy, so a removeActivity reached during finish() cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied even of screens that were already finishing and so were skipped above.
        activities.clear();
    }

    /** True when the top task's top activity has the given class name (simple or full). */
    public boolean isForeground(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only. Since API 21 the platform returns only the caller's own
        // tasks here.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Matches the full name or a short-name suffix: "ChoosePayType" matches
        // ".ui.activity.ChoosePayType".
        return top.getClassName().equals(className) || top.getShortClassName().endsWith("." + className);
    }
}
