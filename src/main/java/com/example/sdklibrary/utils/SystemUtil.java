package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device and app facts sent with every request: brand, model, OS version, user agent, language,
 * MAC, mobile country and network codes, and whether the device is a tablet.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent() {
        // The platform's default HTTP agent string, or "" when the property is unset.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The app's language as a tag such as "zh-TW" or "en". */
    public static String getSystemLanguage(Context context) {
        // getLocales() exists from API 24. A null context falls back to the process default.
        // Example: language "pt" with country "BR" gives "pt-BR".
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getMac(Context context) {
        try {
            // Uses the application context, because WifiManager is not to be held through an
            // activity. Needs ACCESS_WIFI_STATE.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // On newer Android versions the platform returns the same fixed address on every
            // device.
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static String getOperator(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator's MCC and MNC as one digit string, empty when no network is registered.
            String operator = telephony == null ? null : telephony.getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /** The mobile country code: the first three digits of the network operator. */
    public static String getMcc(Context context) {
        String operator = getOperator(context);
        // Example: "12345" gives "123" here and "45" from getMnc.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** The mobile network code: the digits after the country code. */
    public static String getMnc(Context context) {
        String operator = getOperator(context);
        // The network code is two or three digits, so this takes everything after the first three.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public static boolean isPad(Context context) {
        // Counts LARGE and XLARGE as tablets; the size bits are masked out of screenLayout first.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
