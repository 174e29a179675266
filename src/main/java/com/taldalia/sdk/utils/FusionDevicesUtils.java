/*
 * Supplies a device identifier. It prefers a value cached in preferences under fusionIMEI, then
 * the telephony device id, and otherwise a random number with a check digit that is stored for
 * later calls.
 */
package com.taldalia.sdk.utils;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

public class FusionDevicesUtils {

  private static FusionDevicesUtils instance;

  public static FusionDevicesUtils getInstance() {
    if (instance == null) {
      instance = new FusionDevicesUtils();
    }
    return instance;
  }

  @SuppressLint("MissingPermission")
  public static final String getFusionIMEI(Context context) {
    try {
      String deviceId = (String) SharedPreferencesUtils.getParam(context, "fusionIMEI", null);
      // Only an empty or absent cached value leads to a telephony lookup.
      if (TextUtils.isEmpty(deviceId) || deviceId == null) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {

          if (Build.VERSION.SDK_INT >= 26) {
            deviceId = telephonyManager.getImei();
          } else {
            deviceId = telephonyManager.getDeviceId();
          }

          // Only generated ids are stored; an id read from the device is returned without caching,
          // so the next call queries the manager again. A null id throws at equals and ends in the
          // catch below.
          if (deviceId == "" || deviceId.equals("")) {
            deviceId = makeImei();
            SharedPreferencesUtils.setParam(context, "fusionIMEI", deviceId);
          }
        } else {
          deviceId = "";
        }
      }

      return deviceId;
    } catch (Exception e) {
      // Any throw, such as a refused permission, yields a fresh generated id that replaces the
      // stored one.
      String mimei = makeImei();
      SharedPreferencesUtils.setParam(context, "fusionIMEI", mimei);
      Log.e("TaldaLiaSDK", "FusionDevicesUtils getIMEI ");
      Log.e("TaldaLiaSDK","FusionDevicesUtils Exception="+SharedPreferencesUtils.getParam(context, "fusionIMEI", null));
      e.printStackTrace();
      return mimei;
    }
  }

  /**
   * Joins two random 7-digit numbers into 14 digits, appends a Luhn check digit and prefixes rh.
   * For example, 10000001000000 gives even-position sum 1 plus doubled odd digit 2, a total of 3,
   * so the check digit is 7.
   */
  public static String makeImei(){
    int a[]={1000000+new Random().nextInt(9000000),1000000+new Random().nextInt(9000000)};
    String temp=""+a[0]+a[1];
    char[] ch=temp.toCharArray();
    int aa=0,bb=0;
    for(int i=0;i<ch.length;i++){
      int tt=Integer.parseInt(""+ch[i]);
      if(i%2==0){
        //偶数位，奇数次序和
        aa=aa+tt;
      }else{
        //奇数位，偶数次序，被乘以2和除以10的商与余数之和
        bb=bb+((tt*2)/10+(tt*2)%10);
      }
    }
    int mIMEIEnd=(aa+bb)%10;
    if(mIMEIEnd==0){
      mIMEIEnd=0;
    }else{
      mIMEIEnd=10-mIMEIEnd;
    }
    temp="rh"+temp+mIMEIEnd;
    return temp;
  }
}
