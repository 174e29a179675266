package com.melredor.sdk.solnomex;

import android.os.AsyncTask;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Sends a ping, then reposts itself every nextPing ms until removeCallbacks in loginResponse or
 * onDestroy stops it.
 */
final class PingRunnable
  implements Runnable
{
  final ManweiSDK sdk;
  
  PingRunnable(ManweiSDK sdk)
  {
    this.sdk = sdk;
  }
  
  @Override
  public final void run()
  {
    ReportTask localReportTask = new ReportTask();
    // pingParams has no "cmd", so this is a plain ping without amount or orderId.
    Map localMap = this.sdk.pingParams;
    Map[] arrayOfMap = new Map[1];
    arrayOfMap[0] = localMap;
    Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
    localReportTask.executeOnExecutor(localExecutor, arrayOfMap);
    this.sdk.mainHandler.postDelayed(this, ManweiSDK.nextPing);
  }
}
