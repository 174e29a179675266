/*
 * Static helpers that read device, network, package and asset data for the SDK. Most getters catch
 * their own failures and return a fixed fallback, such as an empty string, "NONE" or a placeholder
 * MAC, so callers get a value even when a service or file is missing.
 */
package com.melredor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Device, package and config helpers of the SDK. */
public class MLSDKTools {

    /**
     * Whitespace-only text also counts as empty; for example, " " gives true.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure here, including a null context, gives an empty version name.
            return "";
        }
    }

    /** The channel a packer wrote into the APK as an empty entry META-INF/<prefix><channel>; "" if none. */
    public static String getLogicChannel(Context context, String prefix) {
        if (context == null) {
            return "";
        }
        // Entry names are matched by prefix, and the first match in zip order wins; for example,
        // prefix "ch_" with entry META-INF/ch_store gives "store".
        String start = "META-INF/" + prefix;
        // try-with-resources closes the APK file on every path, including the early return.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            // no APK to read
        }
        return "";
    }

    public static String getAndroidID(Context context) {
        try {
            // The platform may return null; only a thrown exception becomes an empty string.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address, or the platform's placeholder when it cannot be read. */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing wlan0 interface or a null hardware address falls through to the
            // placeholder.
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two upper-case hex digits joined by colons; a negative
                    // byte such as -1 prints as FF, because %X formats a Byte as unsigned.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface
        }
        return "02:00:00:00:00:00";
    }

    /** "WIFI", "MOBILE", another type name, or "NONE" without a connection. */
    public static String GetNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that is present but not connected also gives NONE.
            if (info != null && info.isConnected()) {
                return info.getTypeName().toUpperCase();
            }
        } catch (Exception e) {
            // no connectivity service
        }
        return "NONE";
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /** A .properties file of the app's assets as a map (UTF-8); empty when the file is missing. */
    public static Map<String, String> getAssetPropConfig(Context context, String file) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(file)) {
            Properties properties = new Properties();
            // Reads through a UTF-8 reader, because Properties.load on a raw stream would decode
            // as ISO-8859-1 and garble non-Latin values.
            properties.load(new InputStreamReader(in, "UTF-8"));
            // Entries are copied only after the whole file parses, so a load error leaves the map
            // empty.
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // no such asset
        }
        return map;
    }
}
