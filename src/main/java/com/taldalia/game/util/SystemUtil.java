/*
 * Gathers device and app facts as static reads of Build, Locale, system properties and system
 * services. Most methods return "" rather than null when a fact is unavailable. It also finds the
 * Activity behind a wrapped Context and checks whether the app's main process is in the
 * foreground.
 */
package com.taldalia.game.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

/** Device and app facts for the data reports. */
public class SystemUtil {

    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service gives "". Any exception, for instance from a missing
            // permission, is caught below and also gives "".
            String mac = wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout. The LARGE and XLARGE size classes
        // count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Mobile country code of the network operator; "" without one. */
    public static String getMcc(Context context) {
        String operator = getNetworkOperator(context);
        // The operator code is MCC followed by MNC; e.g. "46001" gives MCC "460".
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = getNetworkOperator(context);
        // What follows the three MCC digits is the MNC. "46001" gives "01", and a code of three
        // characters or fewer gives "".
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * Both getMcc and getMnc read this. It never returns null, so their length checks never see
     * null.
     */
    private static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details. A failed lookup is caught and gives "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getUserAgent() {
        // http.agent is the runtime's default HTTP user agent property; "" when unset.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The Activity a context stands for, unwrapping ContextWrappers; null when none. */
    public static Activity scanForActivity(Context context) {
        // Walks down base contexts until an Activity turns up. A context that is not a
        // ContextWrapper, including null, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True while the app has a process in the foreground. */
    public static boolean isAppForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is matched, and only at
            // IMPORTANCE_FOREGROUND. Other processes of the app with suffixed names do not count.
            if (process.processName.equals(activity.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
