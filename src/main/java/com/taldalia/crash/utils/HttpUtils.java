/*
 * Sends form-encoded POST requests and reports the outcome through a callback. post starts a new
 * thread that runs postRequest, which encodes the map with urlParamsFormat, writes it as the UTF-8
 * request body, then reads the whole response into a string. An HTTP 200 reply goes to onSuccess
 * with the body; any other status or an I/O failure goes to onError with a short text. No state is
 * kept between calls.
 */
package com.taldalia.crash.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

  private static final String TAG = "HttpUtils";
  private static final String PARAMETER_SEPARATOR = "&";
  private static final String NAME_VALUE_SEPARATOR = "=";

  /**
   * Returns at once; the request and the callback method both run on the new thread, so a callback
   * that touches Android views must hand its work back to the main thread.
   */
  public static void post(final String requestUrl, final Map<String, String> params,
      final OnRequestCallBack callBack) {
    new Thread() {
      @Override
      public void run() {
        postRequest(requestUrl, params, callBack);
      }
    }.start();
  }

  private static void postRequest(String requestUrl, Map<String, String> params,
      OnRequestCallBack callBack) {
    HttpURLConnection con = null;
    InputStream in = null;
    ByteArrayOutputStream bos = null;
    String backStr = "";
    int count;
    boolean isSuccess = false;
    try {
      URL url = new URL(requestUrl);
      con = (HttpURLConnection) url.openConnection();
      con.setRequestMethod("POST");
      // Both limits are in milliseconds, so connecting and each read may wait up to 50 seconds
      // before the timeout IOException ends in onError.
      con.setConnectTimeout(50000);
      con.setReadTimeout(50000);
      // 设置通用的请求属性
      con.setRequestProperty("User-Agent",
          "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
      con.setRequestProperty("Accept-Language", "zh-CN");
      con.setRequestProperty("Connection", "Keep-Alive");
      con.setRequestProperty("Charset", "UTF-8");
      con.setDoInput(true);
      con.setDoOutput(true);
      con.setUseCaches(false);
      OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream(),
          "UTF-8");
      String postContent = urlParamsFormat(params, "UTF-8");
      Log.e(BaseCode.CRASH_TAG, "params=" + params.toString());
      osw.write(postContent);
      osw.flush();
      con.connect();
      int contentLength = con.getContentLength();
      int responeCode = con.getResponseCode();
      // Only status 200 counts as success; any other code, such as 201 or 404, reaches onError as
      // the failure text followed by that code.
      if (responeCode == HttpURLConnection.HTTP_OK) {
        isSuccess = true;
        in = con.getInputStream();
        bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Copies the body in 1024-byte chunks until read returns -1, so a response of any length
        // is collected; toString then decodes it with the platform default charset.
        while ((count = in.read(buf)) != -1) {
          bos.write(buf, 0, count);
        }
        backStr = bos.toString();
        Log.i(BaseCode.CRASH_TAG, "backStr:" + backStr);
      } else {
        isSuccess = false;
        backStr = "请求失败 code:" + con.getResponseCode();
      }
    } catch (MalformedURLException e) {
      isSuccess = false;
      backStr = e.getMessage();
      e.printStackTrace();
    } catch (IOException e) {
      isSuccess = false;
      backStr = e.getMessage();
      e.printStackTrace();
    } finally {
      // Runs whether or not the request threw; the streams are non-null only when a 200 reply was
      // being read.
      try {
        if (bos != null) {
          bos.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        backStr = e.getMessage();
        e.printStackTrace();
      }
    }

    if (isSuccess) {
      callBack.onSuccess(backStr);
    } else {
      callBack.onError(backStr);
    }
  }

  /**
   * 格式化参数
   */
  public static String urlParamsFormat(Map<String, String> parameters, String encoding)
      throws UnsupportedEncodingException {
    // Builds name=value pairs in the map's iteration order, both sides URL-encoded with the given
    // charset. Entries with an empty or null name or a null value are skipped, and the separator
    // goes only before a later pair, so a map iterated as a:"x y", b:null, c:"1" gives
    // "a=x+y&c=1".
    StringBuilder result = new StringBuilder();
    for (String paramName : parameters.keySet()) {
      String paramValue = parameters.get(paramName);
      if (!TextUtils.isEmpty(paramName) && paramValue != null) {
        String encodedName = URLEncoder.encode(paramName, encoding);
        String encodedValue = URLEncoder.encode(paramValue, encoding);
        if (result.length() > 0) {
          result.append(PARAMETER_SEPARATOR);
        }
        result.append(encodedName);
        result.append(NAME_VALUE_SEPARATOR);
        result.append(encodedValue);
      }
    }
    return result.toString();
  }

  /**
   * Receives the outcome of a request: onSuccess with the response body, or onError with a status
   * text or exception message.
   */
  public interface OnRequestCallBack {

    public void onSuccess(String result);

    public void onError(String result);
  }
}
