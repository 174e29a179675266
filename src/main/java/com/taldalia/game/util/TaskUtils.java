/*
 * Counts seconds while the game's activity is in the foreground, using a one-second Timer. Every
 * 60 counted ticks it records one minute of play for the current role under today's date and
 * triggers an upload. The count is held at zero while IntegratedataSDK.SWITCH_ACCOUNT is true.
 */
package com.taldalia.game.util;

import android.app.Activity;

import com.taldalia.game.IntegratedataSDK;

import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {

    private static TaskUtils taskUtils = null;
    private Timer timer = null;
    private Task task = null;
    /**
     * Foreground seconds since the last one-minute flush; it is written only from the timer
     * thread.
     */
    private long count = 0;
    private TaskUtils() {
        timer = new Timer();
    }

    public static TaskUtils getInstance() {
        if (taskUtils == null) {
            synchronized (TaskUtils.class) {
                if (taskUtils == null) {
                    taskUtils = new TaskUtils();
                }
            }
        }
        return taskUtils;
    }

    /**
     * First run is immediate, then every 1000 ms; each call schedules another Task on the same
     * timer, and all tasks share count.
     */
    public void setTime() {
        task = new Task();
        timer.schedule(task, 0, 1000);
    }

    public class Task extends TimerTask {
        @Override
        public void run() {
            Activity activity = SystemUtil.scanForActivity(GameInfoUtils.getInstance().getContext());
            if (SystemUtil.isAppForeground(activity)) {
                if (IntegratedataSDK.SWITCH_ACCOUNT) {
                    count = 0;
                } else {
                    count++;
                    // Because count resets after each flush, count / 60 is always 1 here, e.g.
                    // tick 60 records 1 minute and restarts at 0.
                    if (count > 0 && count % 60 == 0) {
                        GameInfoUtils.getInstance().modifyRoleTimeCache(GameInfoUtils.getInstance().getContext(), GameInfoUtils.getInstance().getCurrentRoleId(), DateUtil.getYMDCurDate(), (int) (count / 60));
                        count = 0;
                        GameInfoUtils.getInstance().uploadTimeEvent();
                    }
                }
            }
        }
    }
}
