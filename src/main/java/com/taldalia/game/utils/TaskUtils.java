/*
 * Runs a one-second timer that, while the app is in the foreground, counts seconds of play and
 * reports them every 15 ticks through SDKTimesUtils, calling PollingUtils.getTime first when
 * real-name mode is on and adult display is set. Ticks are not counted while the account-switch
 * flag is set or while any of the listed real-name or hint screens is in front. Nothing runs until
 * setTime is called. Each call schedules another Task on the same Timer, and all tasks share the
 * one count.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.PollingUtils.PollingUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {
	private Timer timer = null;
	private Task task = null;

	private static TaskUtils taskUtils;

	public static TaskUtils getInstance() {
		if (taskUtils == null) {
			synchronized (UserUtils.class) {
				if (taskUtils == null) {
					taskUtils = new TaskUtils();
				}
			}
		}
		return taskUtils;
	}

	private TaskUtils() {
		// One Timer means all scheduled tasks run on its single background thread.
		timer = new Timer();
	}

	public void setTime() {
		task = new Task();
		// The task starts immediately and then repeats every 1000 ms.
		timer.schedule(task, 0, 1000);
	}


	public class Task extends TimerTask {
		@Override
		public void run() { // 在run方法体中添加定时检测逻辑
			if (SystemUtils.getInstance().isAppForeground(LeLanSDK.getInstance().getContext()) == true) {
				if(LeLanConfig.SWITCH_ACCOUNT){
					// Switching accounts discards the seconds already counted.
					count = 0;
				}else{
					if(ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")||
							ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpHint")||
							ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameHint")||
							ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpCanNotEnter")||
							ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "AdultPayHint")||
							(LeLanConfig.is_real && LeLanConfig.IS_GROW_UP)){

					}else{
						count++;
						// The count is reset right after each report, so each call passes 15.
						if (count > 0 && count % 15 == 0) {
							if (LeLanConfig.is_real && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
								PollingUtils.getInstance(LeLanSDK.getInstance().getContext()).getTime();
							}
							SDKTimesUtils.getInstance().updateSDKTimes(count);
							count = 0;
						}
					}
				}
			}
		}
	}

	private long count = 0;
	
}
