/*
 * Reads telephony identifiers through TelephonyManager. It falls back to an empty string when
 * there is no service, the platform level is too high, or the read throws.
 */
package com.taldalia.ad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {

    //检查权限READ_PHONE_STATE
    @SuppressLint("MissingPermission")
    public static final String getIMEI(Context context) {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号，SDK 29 及以上直接返回空
            if (Build.VERSION.SDK_INT < 29){
                if (telephonyManager != null) {
                    //SDK 26 及以上
                    if (Build.VERSION.SDK_INT >= 26) {
                        // The identifier is returned with no null check, unlike getIMSI, so
                        // callers should treat null as possible.
                        return telephonyManager.getImei();
                    } else {
                        return telephonyManager.getDeviceId();
                    }
                }
                return "";
            }else {
                return "";
            }
        } catch (Exception e) {
            // A SecurityException when READ_PHONE_STATE is not granted, or any other failure, ends
            // here and yields an empty string.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns the subscriber ID, or an empty string when it is null or the lookup throws. A null
     * service makes the call throw, which the catch also turns into an empty string.
     */
    public static String getIMSI(Context context) {
        String IMSI = "";
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = TelephonyMgr.getSubscriberId();
            IMSI = (IMSI == null) ? "" : IMSI;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMSI;
    }
}
