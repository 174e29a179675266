package com.melredor.sdk.solnomex;

import android.util.Log;

import com.bytedance.applog.ILogger;

/**
 * Sends AppLog messages to logcat under "TeaLog1.0". The Throwable is dropped.
 */
final class TeaLogger
  implements ILogger
{
  final ManweiSDK sdk;
  
  TeaLogger(ManweiSDK paramManweiSDK)
  {
    this.sdk = paramManweiSDK;
  }
  
  public final void log(String paramString, Throwable paramThrowable)
  {
    StringBuilder localStringBuilder = new StringBuilder(String.valueOf("message:"));
    String str = paramString;
    localStringBuilder.append(str);
    Log.d("TeaLog1.0", localStringBuilder.toString());
  }
}
