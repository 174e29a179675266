/*
 * Runs on messageHandler's looper when OrderCheckTask confirms an order. It unwraps the order JSON
 * stored as a string in data.data, keeps it as lastOrder, sends a paySuc report through
 * ReportTask, and then decides whether ReportPay sends the purchase to AppLog. That choice depends
 * on isServcePayReport, markers in the bid and prefs values: the per-user charge for _sbxg bids,
 * otherwise registerTime and payReport, with delayed checks handed to ChargeCheckRunnable or
 * DeductTask.
 */
package com.melredor.sdk.solnomex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melredor.sdk.MLSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderResultHandler
  extends Handler
{
  final ManweiSDK sdk;
  
  OrderResultHandler(ManweiSDK paramManweiSDK)
  {
    this.sdk = paramManweiSDK;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what != 100100) {
      return;
    }
    String str1 = paramMessage.obj.toString();
    try
    {
      // The order arrives as a JSON string inside data.data, as in
      // {"data":{"data":"{\"orderId\":...}"}}, so it is parsed twice.
      JSONObject localJSONObject1 = new JSONObject(str1).getJSONObject("data");
      String str2 = localJSONObject1.getString("data");
      JSONObject localJSONObject2 = new JSONObject(str2);
      this.sdk.lastOrder = localJSONObject2;
      SharedPreferences localSharedPreferences = this.sdk.prefs;
      // Defaults to 0 when no registration was stored, which never equals a real day number.
      int i = localSharedPreferences.getInt("registerTime", 0);
      int j = ManweiSDK.toDayNumber(System.currentTimeMillis());
      ReportTask localReportTask = new ReportTask();
      String str3 = localJSONObject2.optString("amount");
      HashMap localHashMap = new HashMap();
      localHashMap.put("cmd", "paySuc");
      localHashMap.put("amount", str3);
      String str4 = localJSONObject2.optString("orderId");
      localHashMap.put("orderId", str4);
      String str5 = this.sdk.logTag;
      StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf("orderId11:"));
      String str6 = localJSONObject2.optString("orderId");
      StringBuilder localStringBuilder2 = localStringBuilder1.append(str6);
      String str7 = localStringBuilder2.toString();
      Log.e(str5, str7);
      Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
      // The paySuc report is sent for every confirmed order, whatever the branches below decide.
      localReportTask.executeOnExecutor(localExecutor, new Map[] { localHashMap });
      boolean bool1 = ManweiSDK.isServcePayReport;
      // Once http_Report has seen a 2xx reply, this handler reports nothing further.
      if (!bool1)
      {
        String str8 = MLSDK.getInstance().getBid();
        if ((str8 != null) && (str8.contains("_sbxg")))
        {
          // Charge stored by dealSixTTData for this user: a positive value reports now, otherwise
          // ChargeCheckRunnable runs 20 s later.
          int k = this.sdk.prefs.getInt(ManweiSDK.channel_UserId, 0);
          int m = ManweiSDK.parseLimitFlag(MLSDK.getInstance().getBid());
          String str9 = this.sdk.logTag;
          StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf("LimitPrice:"));
          localStringBuilder3.append(m);
          String str10 = localStringBuilder3.toString();
          Log.d(str9, str10);
          if (k > 0)
          {
            this.sdk.ReportPay(localJSONObject2);
          }
          else
          {
            ChargeCheckRunnable localChargeCheckRunnable = new ChargeCheckRunnable(this.sdk);
            // A Handler built without a looper uses the current thread's looper, so the delayed
            // check runs on this handler's thread.
            Handler localHandler = new Handler();
            long l = 20000L;
            localHandler.postDelayed(localChargeCheckRunnable, l);
          }
        }
        else if ((str8 != null) && (str8.contains("_sbhx_")))
        {
          // Bids with _sbhx_ report every confirmed order without any further check.
          this.sdk.ReportPay(localJSONObject2);
        }
        else
        {
          boolean bool2 = ManweiSDK.isContainTouTiao;
          // Only orders paid on the day of registration are reported here
          if (bool2 && i == j)
          {
            String str11 = this.sdk.prefs.getString("payReport", "");
            String str12 = this.sdk.logTag;
            StringBuilder localStringBuilder4 = new StringBuilder(String.valueOf("PayReport:"));
            String str13 = str11;
            StringBuilder localStringBuilder5 = localStringBuilder4.append(str13);
            String str14 = localStringBuilder5.toString();
            Log.d(str12, str14);
            // "true" reports now; an empty value (never stored) starts a DeductTask; "false"
            // reports nothing.
            boolean bool4 = str11.equals("true");
            if (bool4)
            {
              this.sdk.ReportPay(localJSONObject2);
            }
            else
            {
              boolean bool5 = str11.equals("");
              if (bool5)
              {
                DeductTask localDeductTask = new DeductTask(this.sdk);
                Executor localExecutor1 = AsyncTask.THREAD_POOL_EXECUTOR;
                Void[] arrayOfVoid = new Void[0];
                localDeductTask.executeOnExecutor(localExecutor1, arrayOfVoid);
              }
            }
          }
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
