/*
 * Reports app activation to the server in the background, retrying on failure, and on success
 * notifies IntegratedataSDK and EventHandler. activeRetryAsyncTask starts an ActiveRetryAsyncTask.
 * Its doInBackground calls TaldaLiaProxy.active() until a reply carries code 1 or the attempts run
 * out. onPostExecute then reads the returned string, where empty means failure. A successful reply
 * can also store the ad click time in preferences when the channel configuration asks for it.
 */
package com.taldalia.sdk.utils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AsyncTaskUtils {
  private static int corePoolSize = 10;// 核心线程池大小
  private static int maximumPoolSize = 20;// 最大线程池大小
  private static long keepAliveTime = 60;// 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
  private static TimeUnit unit = TimeUnit.SECONDS;// keepAliveTime时间单位
  private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
          10);// 阻塞队列，不够用时排队
  /**
   * Up to 10 core threads run tasks; once all are busy, new tasks queue up to 10 deep, then extra
   * threads grow to 20, and beyond that ThreadPoolExecutor rejects submissions.
   */
  private static ThreadPoolExecutor syExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

  public static void activeRetryAsyncTask(int active_max_retries) {
    try {
      // From Honeycomb on, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run
      // alongside other AsyncTasks instead of waiting in the default serial queue.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        new ActiveRetryAsyncTask(active_max_retries).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
      } else {
        new ActiveRetryAsyncTask(active_max_retries).execute(new String[0]);
      }
    } catch (Exception e) {
      String tmpMsg = "activeRetryAsyncTask error: " + e.getMessage();
      TaldaLiaLog.e(tmpMsg);
    }

  }


  static class ActiveRetryAsyncTask extends AsyncTask<String, Void, String> {
    private int retryCount = 0;
    private int active_max_retries = 3;
    private static final int ACTIVATE_RETRY_DELAY_MS = 1000 * 10;

    public ActiveRetryAsyncTask(int active_max_retries) {
      this.active_max_retries = active_max_retries;
    }

    @Override
    @SuppressLint("LongLogTag")
    protected String doInBackground(String... params) {
      Log.d("TaldaLiaSDK", "begin to active");
      // The bound is inclusive, so active_max_retries + 1 requests are made: with 3, retryCount
      // takes the values 0, 1, 2 and 3, giving four calls.
      while (retryCount <= active_max_retries) {
        String result = TaldaLiaProxy.active();
        Log.d("TaldaLiaSDK", "ActiveTask return result=" + result);

        //激活信息上报总次數
        retryCount++;
        // Each non-success reply waits 10 seconds before the next try, including after the last
        // one, so four failed attempts take about 40 seconds.
        try {
          //激活上报新逻辑
          JSONObject json = new JSONObject(result);
          //获取数字code值，根据code确定是否激活上报成功
          int code = json.optInt("code");
          //激活信息message
          String msg = json.optString("message");
          Log.d("TaldaLiaSDK", "Active success code = " + code + ", msg = " + msg);
          //激活上报已成功
          if ( code == 1) {
            //判断是否需要获取点击时间配置为空则不进行该业务流程
            String queryConfig = TaldaLiaSDK.getInstance().getChannelInfo().getString("QUERY_CLICK_TIME");
            // The click time is fetched only when the channel's QUERY_CLICK_TIME setting is
            // exactly "true"; a reply with no ad_click_time stores 0.
            if(queryConfig != null && queryConfig.equals("true")) {
              //获取激活接口返回json的data数据
              JSONObject result_data = json.optJSONObject("data");
              if(result_data != null){
                //获取点击时间
                int adClickTime =  result_data.optInt("ad_click_time", 0);
                //本地保存点击时间
                SharedPreferencesUtils.setParam(TaldaLiaSDK.getInstance().getContext(), "adClickTime", adClickTime);
                TaldaLiaLog.d("ad_click_time update: " + adClickTime);
              }
            }
            return result;
          }

          //激活上报未成功-等待10秒钟重试激活上报请求
          Thread.sleep(ACTIVATE_RETRY_DELAY_MS);
        } catch (Exception e) {
          // A reply that is not JSON, or any other throw, skips the 10 second sleep, so the next
          // attempt follows at once.
          e.printStackTrace();
          Log.i("taldalia:escalation:active:fail", "激活失败！");
        }
      }
      // 重试次数用完仍未成功
      return "";
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onPostExecute(String result) {
      try {
        // Runs on the main thread. An empty string is the exhausted-retries result; any other
        // string is the successful reply, which triggers actSuccess and event 991006 with true.
        if (TextUtils.isEmpty(result)) {
          // 已完成4次激活上报的请求，仍然激活失败
          Log.i("taldalia:escalation:active:fail", "已完成4次激活上报的请求，仍然激活失败！");
        } else {
          IntegratedataSDK.getInstance().actSuccess(TaldaLiaSDK.getInstance().getContext());
          // 激活成功回调
          EventHandler.getInstance().onEvent(
                  TaldaLiaSDK.getInstance().getContext(), 991006, true, null,
                  null);
        }
      } catch (Exception e) {
        Log.i("taldalia:escalation:active:fail", "激活失败！");
        e.printStackTrace();
      }
    }

  }
}
