/*
 * Repeats a client Runnable either on a java.util.Timer background thread
 * (startTimmerJob/stopTimmerJob) or through an Android Handler (startHandlerJob/stopHandlerJob).
 * The Handler pair needs the two-argument constructor, since mHandler stays null otherwise.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduleUtil {
    private static final String TAG = "ScheduleUtil";
    private Runnable clientRunnable;
    private Runnable delayRunable;
    private Handler mHandler;

    private Timer mTimer;
    private TimerTask mTimerTask;

    public ScheduleUtil(Runnable r) {
        this.clientRunnable = r;
    }

    public ScheduleUtil(Handler handler, Runnable r) {
        this.mHandler = handler;
        this.clientRunnable = r;
    }

    public void startTimmerJob(long periodMillis) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                clientRunnable.run();
            }
        };
        // The first run is immediate with no delay. Timer.schedule uses fixed-delay scheduling, so
        // each later run is timed from when the previous one actually started.
        mTimer.schedule(mTimerTask, 0, periodMillis);
    }

    public void stopTimmerJob() {
        if (mTimer != null) {
            // cancel discards all tasks on this Timer; a run already in progress is allowed to
            // finish.
            mTimer.cancel();
        }
    }

    public void startHandlerJob(long periodMillis) {
        delayRunable = new Runnable() {
            @Override
            public void run() {
                clientRunnable.run();
                // Re-posting after each run makes the interval count from the end of a run, and
                // every run executes on the Handler's thread.
                mHandler.postDelayed(this, periodMillis);
            }
        };
        mHandler.post(delayRunable);
    }

    public void stopHandlerJob() {
        // Removes only pending posts of this exact Runnable instance.
        mHandler.removeCallbacks(delayRunable);
    }

}
