package com.melredor.sdk.solnomex;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and moves the ping loop onto mainHandler.
 */
final class PingScheduleTask
  extends TimerTask
{
  final ManweiSDK sdk;
  
  PingScheduleTask(ManweiSDK sdk)
  {
    this.sdk = sdk;
  }
  
  @Override
  public final void run()
  {
    Runnable localRunnable1 = this.sdk.pingTask;
    // Reuses an existing pingTask so removeCallbacks on that same object can stop it.
    if (localRunnable1 == null)
    {
      PingRunnable localPingRunnable = new PingRunnable(this.sdk);
      this.sdk.pingTask = localPingRunnable;
    }
    Handler localHandler = this.sdk.mainHandler;
    Runnable localRunnable2 = this.sdk.pingTask;
    // A delay of 0 starts the loop at once. PingRunnable then repeats every nextPing ms.
    localHandler.postDelayed(localRunnable2, 0L);
  }
}
