package xcrash.report;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Device, app and channel facts for crash and error reports; each method is named after the report field it
 * fills where that differs from its name (getProjectId: rom_info, getChannel: network_type).
 */
public class DeviceInfo {
    private static final String CHANNEL_CONFIG = "taldalia_channel_config.properties";

    /** An integer meta-data value of the application; 0 when absent or not a number. */
    public static int getMetaDataInt(Context context, String key) {
        try {
            return Integer.parseInt(getMetaData(context, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The meta-data EffectProjectId; "" when absent. */
    public static String getEffectProjectId(Context context) {
        return getMetaData(context, "EffectProjectId");
    }

    /** A value of the SDK's channel config (assets taldalia_channel_config.properties); "" when absent. */
    public static String getChannelValue(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CHANNEL_CONFIG)) {
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            return "";
        }
        return properties.getProperty(key, "");
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** "widthxheight" in pixels. */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The system region (country of the default locale). */
    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** The ROM: its build display id. */
    public static String getProjectId() {
        return Build.DISPLAY;
    }

    /** The network type ("Wifi", "4G"...). */
    public static String getChannel(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (InputStream in = new java.io.FileInputStream("/proc/self/cmdline")) {
            byte[] bytes = new byte[256];
            int n = Math.max(0, in.read(bytes));
            return new String(bytes, 0, n, "UTF-8").trim().split("\u0000")[0];
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether this process is the foreground one. */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
