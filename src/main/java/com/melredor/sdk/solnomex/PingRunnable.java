/*
 * Sends one ping through ReportTask with the shared pingParams and reposts itself on mainHandler
 * after nextPing ms, so it repeats until removeCallbacks stops it.
 */
package com.melredor.sdk.solnomex;

import android.os.AsyncTask;

import java.util.Map;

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
    new ReportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Map[] { this.sdk.pingParams });
    this.sdk.mainHandler.postDelayed(this, ManweiSDK.nextPing);
  }
}
