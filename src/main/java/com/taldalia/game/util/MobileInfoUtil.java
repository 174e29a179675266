/*
 * Reads the device IMEI and the subscriber IMSI from TelephonyManager, returning an empty string
 * when the value is unavailable or the lookup throws.
 */
package com.taldalia.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {

    /**
     * 获取设备的IMEI码
     */
    @SuppressLint("MissingPermission")
    public static final String getIMEI(Context context) {
        String imei = "";
        // The missing-permission lint check is suppressed, so a SecurityException from a denied
        // phone-state permission lands in the catch and the empty string is returned.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            // From API 29 (Q) the IMEI is never requested and the result is always empty; API 26
            // to 28 use getImei and older versions getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imei = "";
            } else if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            } else {
                imei = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }


    /**
     * 获取设备的IMSI码
     *
     * @param context context
     * @return IMSI
     */
    public static String getIMSI(final Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            imsi = tm.getSubscriberId();
            // A null subscriber id becomes the empty string, as does any exception, including one
            // from a missing telephony service.
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imsi;
    }
}
