/*
 * getChannel scans the installed APK as a zip archive and caches the matching entry's text in
 * channelInfo, so later calls skip the scan. initADConfig and getChannelDataFromJSON both parse
 * that text and write its ids into TaldaLiaExtraConfig as a side effect; they differ only in what
 * they return. getJsonFromAssets is separate: it concatenates the lines of a bundled asset file.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.extension.plugin.config.TaldaLiaExtraConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel JSON from META-INF in the installed APK and copies its ids into
 * TaldaLiaExtraConfig.
 */
public class AdConfig {

    /**
     * Cached channel JSON text; while null or empty, getChannel rescans the APK, so a missing
     * entry is searched for again on every call.
     */
    public static String channelInfo;

    /**
     * Returns the ad channel id as text. If the channel text is empty or malformed, the JSONObject
     * constructor throws before any field is written, so the config keeps its prior values and "0"
     * is returned.
     */
    public static String initADConfig(Context context) {
        try {
            JSONObject mJo = new JSONObject(getChannel(context));
            Log.d("TaldaLiaSDK", "jsonObject=" + mJo);

            // optInt yields 0 for a missing key, so an absent id becomes "0" rather than raising
            // an error.
            TaldaLiaExtraConfig.SC_APP_ID = mJo.optInt("app_id") + "";

            TaldaLiaExtraConfig.SC_PROJECT_ID = mJo.optInt("project_id") + "";

            TaldaLiaExtraConfig.SC_AD_CHANNEL_ID = mJo.optInt("sc_channel_id") + "";

            int mAdChannelId = mJo.optInt("ad_channel_id");

            String mExtension = mJo.optString("ad_extension");
            Log.d("TaldaLiaSDK", "arrayList=" + mExtension);
            // optString gives "" for a missing key, so an absent or empty extension leaves the
            // previous SC_AD_EXTENSION in place.
            if (mExtension != null && !mExtension.equals("")) {
                TaldaLiaExtraConfig.SC_AD_EXTENSION = mExtension;
            }
            return mAdChannelId + "";
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TaldaLiaSDK TaldaLiaExtra", "Adconfig Exception=" + e);
        }
        return "0";
    }

    /**
     * Parses and stores the same fields as initADConfig, then picks the result by type: 1 app id,
     * 2 project id, 3 SC channel id, 4 ad extension, and any other value gives the ad channel id.
     * For example, type 4 with no ad_extension key returns the earlier extension, "" by default.
     * Any exception yields "0".
     */
    public static String getChannelDataFromJSON(Context context, int type) {
        try {
            JSONObject mJo = new JSONObject(getChannel(context));
            Log.d("TaldaLiaSDK", "jsonObject=" + mJo);

            TaldaLiaExtraConfig.SC_APP_ID = mJo.optInt("app_id") + "";

            TaldaLiaExtraConfig.SC_PROJECT_ID = mJo.optInt("project_id") + "";

            TaldaLiaExtraConfig.SC_AD_CHANNEL_ID = mJo.optInt("sc_channel_id") + "";

            int mAdChannelId = mJo.optInt("ad_channel_id");

            String mExtension = mJo.optString("ad_extension");
            Log.d("TaldaLiaSDK", "arrayList=" + mExtension);
            if (mExtension != null && !mExtension.equals("")) {
                TaldaLiaExtraConfig.SC_AD_EXTENSION = mExtension;
            }

            String getID = mAdChannelId + "";

            switch (type) {
                case 1:
                    getID = TaldaLiaExtraConfig.SC_APP_ID;
                    break;
                case 2:
                    getID = TaldaLiaExtraConfig.SC_PROJECT_ID;
                    break;
                case 3:
                    getID = TaldaLiaExtraConfig.SC_AD_CHANNEL_ID;
                    break;
                case 4:
                    getID = TaldaLiaExtraConfig.SC_AD_EXTENSION;
                    break;
            }
            return getID;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Line terminators are dropped while joining, and on an IOException whatever was read so far,
     * possibly "", is returned.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        StringBuilder json = new StringBuilder();
        AssetManager assets = context.getAssets();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), "utf-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Only the first entry whose name matches exactly is read. The finally block closes the
     * archive, including on the early return. An empty string means not found or an I/O failure.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelInfo))
            return channelInfo;
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed base APK, which is opened directly as a zip
        // archive.
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();

                if (entryName.equals("META-INF/LeLanADConfig.json")) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), "utf-8"));
                    StringBuffer bf = new StringBuffer();
                    String str = "";
                    // readLine strips newlines, so a multi-line JSON file is joined into one line;
                    // this is still valid JSON because whitespace between tokens is optional.
                    while ((str = br.readLine()) != null) {
                        bf.append(str);
                    }
                    br.close();
                    channelInfo = bf.toString();
                    return channelInfo;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
