/*
 * Background HTTP reporter for the report host. doInBackground builds a request from cached ext_
 * values and the given command map, then either posts a payment-record callback with retries or
 * posts a ping or paySuc report carrying user, channel, bid and time. On the main thread
 * onPostExecute passes the reply to http_Report, which caches extData, marks server pay reporting
 * and, for a 200 reply with a positive amount, starts a callback task and calls
 * ManweiSDK.ReportPay. Callback tasks return an empty string, so their post-execute step does
 * nothing.
 */
package com.melredor.sdk.solnomex;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportTask
  extends AsyncTask<Map, Void, String>
{
  /** The report host; the setting melredor.REPORT_URL points it elsewhere. */
  static final String REPORT_HOST = System.getProperty("melredor.REPORT_URL", "https://go.service.example");
  private final String requestReportUrl = REPORT_HOST + "/v1/ping";
  private final String requestCallBackUrl = REPORT_HOST + "/v1/api/callback/";
  private SharedPreferences mpreferences;
  
  /**
   * Posts once, then retries at most five times, stopping at the first reply whose result is 200;
   * the first retry follows at once and the 8 s pause comes only after a failed retry, so there
   * are at most six posts. A null or unparsable reply counts as result 0.
   */
  public final void dealCallBackResponse(String url, Map params, Map headers)
  {
    try
    {
      String reply = MLHttpUtils.sendPost(url, params, headers);
      int result = 0;
      try
      {
        result = new JSONObject(reply).optInt("result");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (result == 200) {
        return;
      }
      // Retry up to five more times, waiting between attempts
      for (int retry = 0;; retry++)
      {
        if (retry >= 5) {
          break;
        }
        String retryReply = MLHttpUtils.sendPost(url, params, headers);
        int retryResult = 0;
        try
        {
          retryResult = new JSONObject(retryReply).optInt("result");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (retryResult == 200) {
          break;
        }
        try
        {
          Thread.sleep(8000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected final String doInBackground(Map... paramVarArgs)
  {
    // Only the first map is used; a null map produces a plain report.
    Map localMap1 = paramVarArgs[0];
    HashMap localHashMap1 = new HashMap();
    HashMap localHashMap2 = new HashMap();
    try
    {
      // Cached ext_ entries with non-empty values go into every request; their values are cast to
      // String.
      if ((MLSDK.getInstance().getContext() != null) && (ManweiSDK.extCache != null))
      {
        Iterator localIterator1 = ManweiSDK.extCache.entrySet().iterator();
        for (;;)
        {
          boolean bool3 = localIterator1.hasNext();
          if (!bool3) {
            break;
          }
          Map.Entry localEntry2 = (Map.Entry)localIterator1.next();
          if (localEntry2.getValue() != null)
          {
            int i2 = ((String)localEntry2.getValue()).length();
            if (i2 > 0)
            {
              String str8 = (String)localEntry2.getKey();
              String str9 = (String)localEntry2.getValue();
              localHashMap1.put(str8, str9);
            }
          }
        }
      }
      if ((localMap1 != null) && (localMap1.get("cmd") != null))
      {
        String str1 = (String)localMap1.get("cmd");
        boolean bool1 = str1.equals("callback");
        // A callback posts ext_orderId and state 1 to the callback path with the record id
        // appended, so recordId 77 gives .../v1/api/callback/77, and no ping is sent.
        if (bool1)
        {
          String str2 = (String)localMap1.get("recordId");
          String str3 = (String)localMap1.get("orderId");
          localHashMap1.put("ext_orderId", str3);
          localHashMap1.put("state", "1");
          StringBuilder localStringBuilder1 = new StringBuilder(REPORT_HOST + "/v1/api/callback/");
          StringBuilder localStringBuilder2 = localStringBuilder1.append(str2);
          String str4 = localStringBuilder2.toString();
          dealCallBackResponse(str4, localHashMap1, localHashMap2);
          return "";
        }
      }
      // Every non-callback request carries the user id, channel, bid and the current time in
      // milliseconds.
      String str5 = ManweiSDK.channel_UserId;
      localHashMap1.put("userId", str5);
      StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(MLSDK.getInstance().getCurrChannel()));
      String str6 = localStringBuilder3.toString();
      localHashMap1.put("channelId", str6);
      String str7 = MLSDK.getInstance().getBid();
      localHashMap1.put("bid", str7);
      StringBuilder localStringBuilder4 = new StringBuilder(String.valueOf(System.currentTimeMillis()));
      String str8 = localStringBuilder4.toString();
      localHashMap1.put("optTime", str8);
      if ((localMap1 != null) && (localMap1.get("cmd") != null))
      {
        String str9 = (String)localMap1.get("cmd");
        boolean bool2 = str9.equals("paySuc");
        // paySuc adds amount and orderId; pings carry no cmd and omit both.
        if (bool2)
        {
          String str10 = (String)localMap1.get("amount");
          localHashMap1.put("amount", str10);
          String str11 = (String)localMap1.get("orderId");
          localHashMap1.put("orderId", str11);
        }
      }
      String str12 = MLHttpUtils.sendPost(REPORT_HOST + "/v1/ping", localHashMap1, localHashMap2);
      if (str12 != null)
      {
        StringBuilder localStringBuilder5 = new StringBuilder(" The auth result is ");
        StringBuilder localStringBuilder6 = localStringBuilder5.append(str12);
        String str13 = localStringBuilder6.toString();
        LogUtil.d(str13);
        return str12;
      }
      return "";
    }
    catch (Exception localException)
    {
      // Any failure, such as a cached value that is not a String, yields an empty string, which
      // http_Report ignores.
      return "";
    }
  }
  
  public final void http_Report(String paramString)
  {
    if ((paramString != null) && (!paramString.isEmpty()) && (!paramString.startsWith("sdkerror")))
    {
      try
      {
        JSONObject localJSONObject4 = new JSONObject(paramString);
        int i = localJSONObject4.getInt("result");
        // Any 2xx result enters here, so 201 still caches extData and sets the flag, but only a
        // 200 with a positive amount goes on to the callback and the purchase report.
        if ((199 < i) && (i < 300))
        {
          JSONObject localJSONObject1 = localJSONObject4.optJSONObject("data");
          JSONObject localJSONObject2 = localJSONObject4.optJSONObject("extData");
          if (ManweiSDK.isContainTouTiao)
          {
            // Set for any 2xx reply while TouTiao is on, after which OrderResultHandler stops its
            // own pay reporting.
            ManweiSDK.isServcePayReport = true;
            ReportTask localReportTask = new ReportTask();
            HashMap localHashMap = new HashMap();
            localHashMap.put("cmd", "callback");
            String str1 = "extData1:" + localJSONObject2;
            Log.d("test001", str1);
            if (localJSONObject2 != null)
            {
              Iterator localIterator = localJSONObject2.keys();
              while (localIterator.hasNext())
              {
                String str3 = localIterator.next().toString();
                String str4 = localJSONObject2.optString(str3);
                // Each extData key is cached as ext_<key>, overwriting earlier values, and is sent
                // with all later requests.
                ManweiSDK.extCache.put("ext_" + str3, str4);
                String str6 = "extData:" + localJSONObject2.toString();
                Log.d("test001", str6);
              }
            }
            if (i != 200)
            {
              ManweiSDK.isServcePayReport = true;
            }
            else if ((localJSONObject1 != null) && (localJSONObject1.optInt("amount") > 0))
            {
              localHashMap.put("recordId", localJSONObject1.optString("recordId"));
              localHashMap.put("orderId", localJSONObject1.optString("orderId"));
              localReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Map[] { localHashMap });
              JSONObject localJSONObject3 = new JSONObject();
              // Only amount is passed on, so ReportPay sends empty productName and productId to
              // AppLog.
              localJSONObject3.put("amount", localJSONObject1.optInt("amount"));
              Log.e("test", "price:" + localJSONObject1.optInt("amount"));
              ManweiSDK.getInstance().ReportPay(localJSONObject3);
            }
          }
        }
      }
      catch (JSONException localJSONException) {}
    }
  }
  
  @Override
  protected final void onPostExecute(String paramString)
  {
    // Runs on the main thread, where http_Report may start a callback task and call ReportPay.
    http_Report(paramString);
  }
}
