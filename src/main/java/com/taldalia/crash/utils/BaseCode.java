package com.taldalia.crash.utils;

public class BaseCode {

  /**
   * Log tag shared by the HttpUtils and URLSortAndEncode log calls.
   */
  public static final String CRASH_TAG = "LeLanSDK-CrashPlugin_v1.0.3";
  /** The crash log; a setting, the literal stays the default. */
  public static String ACTION_UPLOAD_EXECTION = "https://api-monitor.crashreport.example/index.php/monitor/client";//正式
  public static boolean isRelease = true;
}
