package com.taldalia.game.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when a role logs in: runs the play-time counter (TaskUtils) while the game lives, and
 * reports the time played when the game's task is removed.
 */
public class GameExitService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The counter starts once, when the service is created, not on each start request.
        TaskUtils.getInstance().setTime();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after its process is killed, so the counter does not resume by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The time is reported before stopSelf, while the service is still running.
        GameInfoUtils.getInstance().uploadTimeEvent();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
