/*
 * Central singleton of the channel adapter. setupSdk reads channel parameters and, when a TouTiao
 * channel is set, initialises AppLog; login hands off to the account library; loginResponse
 * records the user, reports registration and arms a timer that starts the repeating ping three
 * minutes later. checkOrder queues order ids for an OrderCheckTask thread, whose confirmations
 * reach OrderResultHandler through messageHandler; that handler stores lastOrder and decides from
 * prefs whether ReportPay runs now or after a later check whose replies come in through
 * dealSixTTData and dealTTData. Static fields such as channel_UserId, extCache and
 * isServcePayReport are shared with ReportTask.
 */
package com.melredor.sdk.solnomex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.solnomex.account.MelreDor;
import com.melredor.MelreDorPay;
import com.melredor.MelreDorSDK;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLRealNameInfoListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLUserExtraData;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ManweiSDK
{
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static ManweiSDK instance;
  /**
   * Receives order-confirmed messages (what 100100) posted from the OrderCheckTask thread;
   * OrderResultHandler is built in the constructor, so it runs on the looper of the thread that
   * first calls getInstance.
   */
  Handler messageHandler;
  
  /**
   * Set from userId in each loginResponse; used as the prefs key for the stored charge value and
   * as userId in every non-callback report.
   */
  public static String channel_UserId;
  /**
   * Filled by ReportTask.http_Report with extData entries under keys prefixed "ext_"; every later
   * ReportTask copies the non-empty values into its request.
   */
  public static Map extCache = new HashMap();
  private Activity activity;
  /**
   * Set true by setupSdk only when TouTiao_channle is present and non-empty; it gates AppLog
   * calls, pinging, order checking and server pay reporting.
   */
  public static boolean isContainTouTiao;
  private final int sdkId = 100100;
  /**
   * The "AccountVists" file holds registerTime (a yyyyMMdd day number), payReport ("true" or
   * "false", empty when never stored) and an int charge value keyed by user id.
   */
  SharedPreferences prefs;
  Handler mainHandler;
  /**
   * Delay in milliseconds between pings once PingRunnable runs: 40000 gives one ping every 40
   * seconds.
   */
  public static long nextPing = 40000L;
  /**
   * One-shot timer that starts pinging after login; pingTask is the self-reposting runnable it
   * puts on mainHandler, kept so re-login and destroy can remove it.
   */
  Timer timer;
  Runnable pingTask;
  /**
   * Order data of the most recently confirmed order, set by OrderResultHandler; null until the
   * first confirmation.
   */
  JSONObject lastOrder;
  Map pingParams = new HashMap();
  /**
   * Orders awaiting server confirmation; appended by checkOrder on the caller's thread and read
   * and trimmed by the OrderCheckTask thread.
   */
  List pendingOrders = new ArrayList();
  /**
   * Reset by setupSdk and set by ReportTask.http_Report on a 2xx reply; while true,
   * OrderResultHandler does no payment reporting of its own.
   */
  public static boolean isServcePayReport;
  /**
   * isInited and isLogined compare ordinals, so they rely on the declaration order of SdkState.
   */
  SdkState state = SdkState.StateDefault;
  String logTag = "ManweiSDK";
  
  private ManweiSDK()
  {
    this.messageHandler = new OrderResultHandler(this);
  }
  
  /**
   * Formats the time as yyyyMMdd in the default time zone and parses it, so two times on the same
   * local day give the same number; used to compare the registration day with the payment day.
   */
  static int toDayNumber(long paramLong)
  {
    return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(paramLong)));
  }
  
  // Parses the number after "_sbxg" in the bid; the parsed value is not used and 1 is always returned.
  static int parseLimitFlag(String paramString)
  {
    try
    {
      String str = paramString.substring(paramString.indexOf("_sbxg") + 5);
      if (!str.startsWith("_")) {
        Integer.valueOf(str.substring(0, str.indexOf("_"))).intValue();
      }
    }
    catch (Exception localException) {}
    return 1;
  }
  
  private void setupSdk(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.prefs = paramActivity.getSharedPreferences("AccountVists", 0);
    MLSDK.getInstance().setActivityCallback(new ActivityCallback(this));
    try
    {
      MLSDKParams localMLSDKParams = MLSDK.getInstance().getSDKParams();
      // TouTiao is enabled only when the channel parameter exists and is non-empty; otherwise
      // AppLog is never initialised and every isContainTouTiao branch is skipped.
      if ((localMLSDKParams != null) && (localMLSDKParams.contains("TouTiao_channle")) && (localMLSDKParams.getString("TouTiao_channle").length() > 0))
      {
        isContainTouTiao = true;
        // Re-reads the game name's ISO-8859-1 bytes as UTF-8 text; the result is only logged.
        String str1 = new String(localMLSDKParams.getString("TouTiao_gameName").getBytes("ISO-8859-1"), "utf-8");
        String str2 = localMLSDKParams.getString("TouTiao_channle");
        int i = localMLSDKParams.getInt("TouTiao_appid");
        String str3 = Integer.toString(i);
        Log.d(this.logTag, "gameName:" + str1 + "   channle:" + str2 + " appid:" + i);
        InitConfig localInitConfig = new InitConfig(str3, str2);
        localInitConfig.setUriConfig(0);
        localInitConfig.setLogger(new TeaLogger(this));
        localInitConfig.setEnablePlay(true);
        localInitConfig.setAutoStart(true);
        AppLog.init(MLSDK.getInstance().getApplication(), localInitConfig);
      }
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    // Created after the try, so it exists even when the name decoding throws
    // UnsupportedEncodingException; the ping scheduling depends on it.
    this.mainHandler = new Handler(Looper.getMainLooper());
    isServcePayReport = false;
    this.state = SdkState.StateInited;
    // Code 1 tells MLSDK that initialisation finished; login relies on the StateInited set just
    // before.
    MLSDK.getInstance().onResult(1, "init success");
  }
  
  private static void reportEvent(String paramString, JSONObject paramJSONObject)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("channelId", new StringBuilder(String.valueOf(MelreDorSDK.getInstance().getCurrChannel())).toString());
      String str1 = MelreDorSDK.getInstance().getCurrChannelBid();
      // packId is the bid after its first underscore, so "12_ab_c" gives "ab_c"; a bid without an
      // underscore stays whole because indexOf returns -1 and substring starts at 0.
      if (str1 != null) {
        str1 = str1.substring(1 + str1.indexOf("_"));
      }
      localHashMap.put("imei", MelreDorSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
      localHashMap.put("packId", str1);
      if (paramString.equals("logPay"))
      {
        localHashMap.put("eventName", "logPay");
        localHashMap.put("productName", paramJSONObject.optString("productName"));
        localHashMap.put("productId", paramJSONObject.optString("productId"));
        // Integer division by 100, so an amount of 1999 is sent as "19".
        String str2 = new StringBuilder(String.valueOf(paramJSONObject.optInt("amount") / 100)).toString();
        localHashMap.put("amount", str2);
      }
      else if (paramString.equals("logRegister"))
      {
        localHashMap.put("eventName", "logRegister");
      }
      // The request runs on the shared pool, so errors inside LogTask do not reach this catch.
      new LogTask(MLSDK.getInstance().getContext(), localHashMap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static ManweiSDK getInstance()
  {
    if (instance == null) {
      instance = new ManweiSDK();
    }
    return instance;
  }
  
  public void ReportPay(JSONObject paramJSONObject)
  {
    Log.d(this.logTag, "ReportPay:" + paramJSONObject.optInt("amount"));
    // Sends a purchase to AppLog with fixed type, payment-method and currency values and
    // amount/100, then passes the same order to reportEvent.
    GameReportHelper.onEventPurchase("gift", paramJSONObject.optString("productName"), paramJSONObject.optString("productId"), 1, "wechat", "¥", true, paramJSONObject.optInt("amount") / 100);
    reportEvent("logPay", paramJSONObject);
  }
  
  public void checkOrder(MLPayParams paramMLPayParams)
  {
    Log.d(this.logTag, "checkOrder");
    if (isContainTouTiao)
    {
      Log.d(this.logTag, "checkOrder start payReport");
      String str = paramMLPayParams.getOrderID();
      OrderFind localOrderFind = new OrderFind(str);
      this.pendingOrders.add(localOrderFind);
      // Only the first queued order starts a checker thread; the running OrderCheckTask picks up
      // orders added later and ends once the list is empty, so the next order starts a new thread.
      if (this.pendingOrders.size() == 1)
      {
        OrderCheckTask localOrderCheckTask = new OrderCheckTask(this);
        Thread localThread = new Thread(localOrderCheckTask);
        localThread.start();
      }
    }
  }
  
  public void dealSixTTData(String paramString)
  {
    if ((paramString == null) || (paramString == "") || (paramString == "null")) {
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.getInt("result") == 200)
      {
        // Charge is stored under the current user id, where OrderResultHandler reads it for _sbxg
        // bids; a positive value reports lastOrder now.
        int i = localJSONObject.getJSONObject("data").optInt("Charge");
        SharedPreferences.Editor localEditor = this.prefs.edit();
        String str = channel_UserId;
        localEditor.putInt(str, i).commit();
        parseLimitFlag(MLSDK.getInstance().getBid());
        if (i > 0) {
          ReportPay(this.lastOrder);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void dealTTData(String paramString)
  {
    if ((paramString == null) || (paramString == "") || (paramString == "null")) {
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.getInt("result") == 200)
      {
        // IsDeduct true stores payReport "false", after which OrderResultHandler neither reports
        // nor queries again; false stores "true" and reports the last order now.
        boolean bool = localJSONObject.getJSONObject("data").getBoolean("IsDeduct");
        if (bool)
        {
          SharedPreferences.Editor localEditor2 = this.prefs.edit();
          localEditor2.putString("payReport", "false").commit();
        }
        else
        {
          SharedPreferences.Editor localEditor1 = this.prefs.edit();
          localEditor1.putString("payReport", "true").commit();
          if (this.lastOrder != null) {
            ReportPay(this.lastOrder);
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void exit()
  {
    MLSDK.getInstance().runOnMainThread(new ExitRunnable(this));
  }
  
  public void initSDK(Activity paramActivity, MLSDKParams paramMLSDKParams)
  {
    setupSdk(paramActivity);
  }
  
  public boolean isInited()
  {
    // True for StateInited and every state declared after it in SdkState.
    int i = this.state.ordinal();
    int j = SdkState.StateInited.ordinal();
    boolean bool = false;
    if (i >= j) {
      bool = true;
    }
    return bool;
  }
  
  public boolean isLogined()
  {
    int i = this.state.ordinal();
    int j = SdkState.StateLogined.ordinal();
    boolean bool = false;
    if (i >= j) {
      bool = true;
    }
    return bool;
  }
  
  public void login()
  {
    // Before initialisation, a login call only runs setupSdk and does not start a login, so the
    // caller has to call login again.
    if (!isInited())
    {
      setupSdk(this.activity);
    }
    else
    {
      this.state = SdkState.StateLogin;
      LoginListener localLoginListener = new LoginListener(this);
      MelreDor.Login(this.activity, localLoginListener);
    }
  }
  
  public void loginResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      // regFlag 1 marks a new registration; other values only reset the ping schedule.
      int i = localJSONObject.optInt("regFlag");
      channel_UserId = localJSONObject.optString("userId");
      String str1 = "Register:" + i;
      Log.d("MLSDK", str1);
      if (isContainTouTiao)
      {
        if (i == 1)
        {
          // Stored as the day number of registration; OrderResultHandler compares it with the
          // payment day.
          int j = toDayNumber(System.currentTimeMillis());
          this.prefs.edit().putInt("registerTime", j).commit();
          AppLog.setUserUniqueID(channel_UserId);
          GameReportHelper.onEventRegister("phone", true);
          reportEvent("logRegister", null);
        }
        // Any previous ping and timer are stopped first, so repeated logins leave a single ping
        // chain.
        if (this.pingTask != null) {
          this.mainHandler.removeCallbacks(this.pingTask);
        }
        if (this.timer != null)
        {
          this.timer.cancel();
          this.timer = null;
        }
        PingScheduleTask localPingScheduleTask = new PingScheduleTask(this);
        this.timer = new Timer();
        // Pinging starts 180000 ms (three minutes) after login; the timer thread only posts to
        // mainHandler, so the pings themselves start from the main thread.
        this.timer.schedule(localPingScheduleTask, 180000L);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void logout(int paramInt)
  {
    // Only a logout with code 1 from a logged-in state resets to StateInited and notifies MLSDK;
    // switchLogin passes 0, so it leaves the state unchanged.
    if ((!isLogined()) || (paramInt != 1)) {
      return;
    }
    this.state = SdkState.StateInited;
    MLSDK.getInstance().onLogout();
  }
  
  public void realNameRegister(MLRealNameInfoListener paramMLRealNameInfoListener)
  {
    if (paramMLRealNameInfoListener == null) {
      Log.e(this.logTag, "realNameRegister fail:listener is null");
    } else {
      // Any non-null listener gets true with the value 17 without a call to the channel.
      paramMLRealNameInfoListener.onRealNameResult(true, 17);
    }
  }
  
  public void submitExtraData(MLUserExtraData paramMLUserExtraData)
  {
    Log.d(this.logTag, "submitExtraData");
    // Data with a server name is only logged; otherwise eventName, serverId and roleId from the
    // map are logged.
    if ((paramMLUserExtraData.getServerName() != null) && (paramMLUserExtraData.getServerName().length() > 0))
    {
      StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf("serverName:"));
      localStringBuilder2.append(paramMLUserExtraData.getServerName());
      Log.d(this.logTag, localStringBuilder2.toString());
      return;
    }
    Map localMap = paramMLUserExtraData.getMapUserExtraData();
    String str1 = this.logTag;
    StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf("eventName:"));
    localStringBuilder1.append((String)localMap.get("eventName"));
    Log.d(str1, localStringBuilder1.toString());
    String str3 = this.logTag;
    StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf("serviceId:"));
    localStringBuilder3.append((String)localMap.get("serverId"));
    Log.d(str3, localStringBuilder3.toString());
    String str2 = this.logTag;
    StringBuilder localStringBuilder4 = new StringBuilder(String.valueOf("roleId:"));
    localStringBuilder4.append((String)localMap.get("roleId"));
    Log.d(str2, localStringBuilder4.toString());
  }
  
  public void toChannelPayExt(Activity paramActivity, MLPayParams paramMLPayParams, Map paramMap)
  {
    MelreDorPay.getInstance().toGetOrder(paramActivity, paramMLPayParams, paramMap);
  }
}
