package com.taldalia.game.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Follows the app's activities (registered by LeLanSDK.init): which one is in front. */
public class ActivityUtil implements Application.ActivityLifecycleCallbacks {
    private static ActivityUtil activityUtil;
    /**
     * volatile, because the lifecycle callbacks write it on the main thread while readers may be
     * on any thread.
     */
    private volatile String resumed = null;
    private Application registered;

    public static synchronized ActivityUtil getInstance() {
        if (activityUtil == null) {
            activityUtil = new ActivityUtil();
        }
        return activityUtil;
    }

    /** The activity that registers (the game's, calling init) is in front until the callbacks say otherwise. */
    public synchronized void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Registers only once per Application. Calling again with the same application keeps the
        // state already tracked.
        if (registered != application) {
            application.registerActivityLifecycleCallbacks(this);
            registered = application;
            // The registering activity may have resumed before the callbacks were added, so it is
            // recorded here by hand.
            resumed = context instanceof Activity ? context.getClass().getSimpleName() : null;
        }
    }

    /** The resumed activity's simple name is the given one. */
    public boolean isForeground(Context context, String activitySimpleName) {
        // Compares simple names only, so activities with the same name in different packages
        // match. activitySimpleName must not be null.
        return activitySimpleName.equals(resumed);
    }

    /** One of the app's activities is resumed. */
    public boolean isAppForeground() {
        return resumed != null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the tracked activity clears the name. A pause arriving for another activity leaves
        // the current name in place.
        if (activity.getClass().getSimpleName().equals(resumed)) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
