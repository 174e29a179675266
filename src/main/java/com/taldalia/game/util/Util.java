/*
 * Collects device identifiers and reads configuration; each method returns "" or an empty map
 * instead of throwing. Properties come from the app's assets. getChannel instead opens the
 * installed APK as a zip and reads one entry's text directly from the package file.
 */
package com.taldalia.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fendavel.tools.ApplicationInformationUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Device ids and config readers for the data reports. */
public class Util {

    private static final String TAG = "IntegratedataSDK";

    /** The OAID the device-id module found; "" when none. */
    public static String getOaid() {
        try {
            // Any failure of the device-id module, as well as a null result, gives "".
            String oaid = ApplicationInformationUtils.getInstance().getOaid();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        // ANDROID_ID can be null, so it is mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "" where the phone state permission is missing (every app on Android 10 and later). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission, getDeviceId throws a SecurityException, which is caught
            // below and turned into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStringParams(Map<String, String> params, String key) {
        // A null map and a missing or null value both give "".
        if (params == null) {
            return "";
        }
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The properties asset as a map; empty when it cannot be read. */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> configs = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            // Loading through a UTF-8 reader lets values hold non-Latin text; Properties.load on a
            // raw stream would read ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
            for (String name : properties.stringPropertyNames()) {
                configs.put(name, properties.getProperty(name));
            }
        } catch (Exception e) {
            // Entries are copied only after a full load, so a missing or bad file is logged and
            // leaves the map empty.
            Log.e(TAG, "cannot read assets/" + fileName + ": " + e);
        }
        return configs;
    }

    /** The text of an entry of the installed APK (such as META-INF/LeLanADConfig.json); "" when absent. */
    public static String getChannel(Context context, String entryName) {
        ZipFile zip = null;
        try {
            // sourceDir is the path of the installed base APK, opened here as a zip.
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries are compared by full path, e.g. "META-INF/LeLanADConfig.json". The first
                // match is read and returned.
                if (entry.getName().equals(entryName)) {
                    InputStream in = zip.getInputStream(entry);
                    StringBuilder sb = new StringBuilder();
                    InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                    char[] buffer = new char[1024];
                    // Reads 1024-char chunks until the end of the entry, where read returns -1.
                    for (int n; (n = reader.read(buffer)) > 0; ) {
                        sb.append(buffer, 0, n);
                    }
                    reader.close();
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "no " + entryName + " in the APK: " + e);
        } finally {
            // The zip is closed on every path, including the return from inside the loop; errors
            // on close are ignored.
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when no entry has the name or reading failed.
        return "";
    }
}
