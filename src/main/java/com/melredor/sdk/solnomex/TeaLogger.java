/*
 * Logger given to AppLog's InitConfig by setupSdk; it writes each AppLog message to the debug log
 * under a fixed tag and drops the throwable.
 */
package com.melredor.sdk.solnomex;

import android.util.Log;

import com.bytedance.applog.ILogger;

final class TeaLogger
  implements ILogger
{
  final ManweiSDK sdk;
  
  TeaLogger(ManweiSDK sdk)
  {
    this.sdk = sdk;
  }
  
  public final void log(String message, Throwable error)
  {
    StringBuilder line = new StringBuilder("message:");
    line.append(message);
    Log.d("TeaLog1.0", line.toString());
  }
}
