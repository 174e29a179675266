/*
 * Reads the device identifier and the subscriber identifier from the telephony service; both
 * helpers catch any exception, such as one from a missing permission, and return an empty string
 * instead.
 */
package com.example.sdklibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.example.sdklibrary.utils.log.LeLanLog;

public class MobileInfoUtil {

    @SuppressLint("MissingPermission")
    public static final String getIMEI(Context context) {
        try {
            LeLanLog.d("LeLanSDK MobileInfoUtil getIMEI");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            if (null != tm) {
                // Android 8.0 (API 26) and later use getImei, and older releases fall back to
                // getDeviceId.
                deviceId = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm
                        .getDeviceId();
            }

            // A reported "0" counts as no identifier and comes back as an empty string.
            if ("0".equals(deviceId)) {
                return "";
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取 IMSI
     *
     * @return IMSI
     */
    public static String getIMSI(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // If the service is null this line throws, and the catch leaves the empty default in
            // place.
            imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }
}
