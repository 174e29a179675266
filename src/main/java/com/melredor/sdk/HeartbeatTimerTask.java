/*
 * TimerTask whose every run calls sdk.sendHeartbeat(), so the Timer it is scheduled on sets the
 * heartbeat rate.
 */
package com.melredor.sdk;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {
    HeartbeatTimerTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    public final void run() {
        sdk.sendHeartbeat();
    }
}
