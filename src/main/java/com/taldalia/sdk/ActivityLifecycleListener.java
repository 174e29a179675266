/*
 * Tracks how many activities are started across the process by raising and lowering the shared
 * static TaldaLiaApplication.activityCount. When the last started activity stops, it sends one
 * background event through EventHandler. Only the start and stop callbacks act; the others are
 * empty.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taldalia.sdk.log.TaldaLiaLog;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    final TaldaLiaApplication application;

    ActivityLifecycleListener(TaldaLiaApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        TaldaLiaApplication.activityCount += 1;
        TaldaLiaLog.d("回到前台，此时的ActivityCount=" + TaldaLiaApplication.activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        TaldaLiaApplication.activityCount -= 1;
        TaldaLiaLog.d("回到后台，此时的ActivityCount=" + TaldaLiaApplication.activityCount);
        // The check runs after the decrement, so with two activities started, stopping one leaves
        // 1 and sends nothing, and stopping the second reaches 0 and sends the event.
        if (TaldaLiaApplication.activityCount == 0) {
            TaldaLiaLog.d("执行到发送切换到后台监听......");
            // notify that the app went to the background
            EventHandler.getInstance().onEvent(activity, 991009, true, null, null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
