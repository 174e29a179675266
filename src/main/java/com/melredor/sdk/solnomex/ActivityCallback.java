/*
 * Forwards activity lifecycle events from the host framework into the SDK. Pause and resume are
 * passed to AppLog, and destroy stops the repeating ping by removing the pending ping runnable
 * from the main handler and cancelling the timer that would start it. All of this happens only
 * when setupSdk found a TouTiao channel configured; otherwise only the debug logging runs.
 */
package com.melredor.sdk.solnomex;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.MLSDK;

final class ActivityCallback
  extends MLActivityCallbackAdapter
{
  final ManweiSDK sdk;
  
  ActivityCallback(ManweiSDK sdk)
  {
    this.sdk = sdk;
  }
  
  @Override
  public final void onDestroy()
  {
    if (ManweiSDK.isContainTouTiao)
    {
      if (this.sdk.pingTask != null)
      {
        this.sdk.mainHandler.removeCallbacks(this.sdk.pingTask);
      }
      if (this.sdk.timer != null)
      {
        this.sdk.timer.cancel();
        this.sdk.timer = null;
      }
    }
  }
  
  @Override
  public final void onPause()
  {
    Log.d(this.sdk.logTag, "onPause.....");
    if (ManweiSDK.isContainTouTiao)
    {
      AppLog.onPause(MLSDK.getInstance().getContext());
    }
  }
  
  @Override
  public final void onResume()
  {
    Log.d(this.sdk.logTag, "onResume.....");
    if (ManweiSDK.isContainTouTiao)
    {
      AppLog.onResume(MLSDK.getInstance().getContext());
    }
  }
}
