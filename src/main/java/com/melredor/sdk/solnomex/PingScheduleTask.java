/*
 * Timer task, fired once after login, that creates the shared ping runnable if needed and posts it
 * to run at once on mainHandler, moving the ping loop onto the main thread.
 */
package com.melredor.sdk.solnomex;

import java.util.TimerTask;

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
    if (this.sdk.pingTask == null)
    {
      this.sdk.pingTask = new PingRunnable(this.sdk);
    }
    this.sdk.mainHandler.postDelayed(this.sdk.pingTask, 0L);
  }
}
