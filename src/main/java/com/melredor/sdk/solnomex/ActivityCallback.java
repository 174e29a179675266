package com.melredor.sdk.solnomex;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.MLSDK;

import java.util.Timer;

/**
 * Lifecycle hooks that act only when TouTiao is enabled.
 */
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
    boolean bool1 = ManweiSDK.isContainTouTiao;
    if (bool1)
    {
      Runnable localRunnable = this.sdk.pingTask;
      if (localRunnable != null)
      {
        Handler localHandler = this.sdk.mainHandler;
        Runnable localRunnable1 = this.sdk.pingTask;
        localHandler.removeCallbacks(localRunnable1);
      }
      Timer localTimer = this.sdk.timer;
      if (localTimer != null)
      {
        this.sdk.timer.cancel();
        this.sdk.timer = null;
      }
    }
  }
  
  @Override
  public final void onPause()
  {
    // Pause and resume are forwarded to AppLog for session timing.
    Log.d(this.sdk.logTag, "onPause.....");
    if (ManweiSDK.isContainTouTiao)
    {
      Context localContext1 = MLSDK.getInstance().getContext();
      AppLog.onPause(localContext1);
    }
  }
  
  @Override
  public final void onResume()
  {
    Log.d(this.sdk.logTag, "onResume.....");
    if (ManweiSDK.isContainTouTiao)
    {
      Context localContext1 = MLSDK.getInstance().getContext();
      AppLog.onResume(localContext1);
    }
  }
}
