/*
 * Loads the taldalia.properties asset and copies its app_name, channel and aid entries into
 * ExternalData through static setters, where later code can read them. Each call of getFromAssets
 * reopens and rereads the file, and the lazily created singleton holds no state of its own.
 */
package com.taldalia.sdk.utils;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.ExternalData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsUtils {

  private static AssetsUtils instance;

  public static AssetsUtils getInstance() {
    if (instance == null) {
      instance = new AssetsUtils();
    }
    return instance;
  }


  /**
   * Loads taldalia.properties from assets into ExternalData. If the file cannot be opened or read,
   * only an error is logged and ExternalData is left unchanged.
   */
  public void getFromAssets(Context context) {
    Properties properties = new Properties();
    try {
      TaldaLiaLog.d("AssetsUtils getFromAssets");
      // 获取输入流
      InputStream inputStream = context
          .getAssets()
          .open("taldalia.properties");
      // 加载输入流
      properties.load(inputStream);
      if (properties != null) {
        ExternalData.setTouTiaoAppName(properties.getProperty("app_name"));
        ExternalData.setTouTiaoChannel(properties.getProperty("channel"));
        String aid = properties.getProperty("aid");
        // A missing aid is logged and replaced by "0", so ExternalData receives aid 0 instead of a
        // parse of null.
        if (aid == null) {
          aid = "0";
          TaldaLiaLog.e("AssetsUtils getFromAssets aid == null ");
        }
        ExternalData.setTouTiaoAid(Integer.parseInt(aid));
        TaldaLiaLog.d("AssetsUtils aid=" + aid);

      } else {
        TaldaLiaLog.e("AssetsUtils properties = null");
      }
    } catch (IOException e) {
      // Failing to open or read the asset lands here before any setter runs, so ExternalData keeps
      // its earlier values.
      TaldaLiaLog.e("AssetsUtils getFromAssets e="+ e);
      e.printStackTrace();
    }
  }

}
