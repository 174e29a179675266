/*
 * Detects when the app as a whole moves between foreground and background by counting activities
 * that are started but not yet stopped. The foreground hook fires on a start from zero and the
 * background hook on a stop back to zero, and each also tells a DialogListener activity it was
 * shown or hidden.
 */
package app.navigation.backstack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.TaggedLogger

abstract class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private val logger = TaggedLogger.create("AppLifeCycleTracker")
    abstract fun onForeground(activity: Activity?)
    abstract fun onBackground(activity: Activity?)
    private var numStarted = 0

    // Counts started activities; the count never drops below zero.
    private fun calculateStackedActivityNumber(isStart: Boolean) {
        if (isStart) {
            ++numStarted
        } else {
            // The count is decremented first, and a negative result from a stop without a matching
            // start is reset, so 0 stays 0 after a stray stop.
            if (--numStarted >= 0) return
            numStarted = 0
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        logger.d("AppLifeCycleTracker onActivityCreated $numStarted")
    }

    override fun onActivityStarted(activity: Activity) {
        logger.d("AppLifeCycleTracker onActivityStarted $numStarted")
        // This is checked before incrementing, so only the first visible activity fires the hook:
        // A starts (0 to 1, fires), then B starts (1 to 2, no call).
        if (numStarted == 0) {
            onForeground(activity)
            if (activity is DialogListener) {
                activity.onShown()
            }
        }
        calculateStackedActivityNumber(true)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        logger.d("AppLifeCycleTracker onActivityStopped $numStarted")
        // The count is decremented before the check. When a new activity's start arrives before
        // the old one's stop (1 to 2, then 2 to 1), switching screens never reaches zero and never
        // fires onBackground.
        calculateStackedActivityNumber(false)
        if (numStarted == 0) {
            onBackground(activity)
            if (activity is DialogListener) {
                activity.onHidden()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        logger.d("AppLifeCycleTracker onActivityDestroyed $numStarted")
    }
}
