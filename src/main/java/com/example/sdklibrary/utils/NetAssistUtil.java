/*
 * Classifies the active network from ConnectivityManager's NetworkInfo, mapping a mobile link's
 * TelephonyManager subtype to a generation; getNetworkTypeStr renames the same code, so the two
 * never disagree.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, as a code (0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G,
 * 6 other mobile) and as text.
 */
public class NetAssistUtil {

    public static int getNetworkType(Context context) {
        NetworkInfo info;
        // Any exception while reading the connectivity service counts as no network (0).
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return 0;
        }
        // A known but unconnected network also gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any non-wifi, non-mobile link, such as ethernet, gives 6, the same code as an unknown
        // mobile subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        // Example: a mobile link with subtype HSPAP falls into the 3G group and returns 3; a
        // subtype not listed returns 6.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Example: on LTE getNetworkType returns 4, giving "4g"; code 6 becomes "mobile" whether the
     * link was mobile or something else.
     */
    public static String getNetworkTypeStr(Context context) {
        switch (getNetworkType(context)) {
            case 0:
                return "none";
            case 1:
                return "wifi";
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "5g";
            default:
                return "mobile";
        }
    }
}
