/*
 * Reads the app's channel and ad configuration from two places and returns each as a JSON string.
 * getChannelADInfo gets a JSON file out of the installed package through getMetaInfData, which
 * opens the package archive and returns the named entry's text. getAssetsProperties reads a
 * bundled properties asset and copies four channel keys into a JSON object. Each method handles
 * failure by printing the stack trace and returning an empty string rather than throwing.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 获取渠道广告参数请求工具类
 */
public class ChannelADParameterRequestUtils {

    /**
     * 获取配置信息
     *
     * @param activity 上下文
     * @return 配置信息
     */
    public static String getChannelADInfo(Context activity) {
        String data = "";
        try {
            // If the entry is absent this gives an empty string, which the JSONObject constructor
            // rejects, so the catch leaves data empty.
            String content = getMetaInfData(activity, "META-INF/LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(content);
            // Parsing and then re-serializing means only valid JSON is returned, in compact form.
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取配置信息
     *
     * @param activity 上下文
     * @return 配置信息
     */
    public static String getAssetsProperties(Context activity) {
        String data = "";
        Properties p = new Properties();
        try {
            InputStream in = activity.getAssets().open("u8_developer_config.properties");
            p.load(in);
            if (p != null) {
                JSONObject jsonObject = new JSONObject();
                // A key missing from the properties gives null, and JSONObject.put with a null
                // value removes the name, so absent keys are left out of the result.
                jsonObject.put("TaldaLia_Channel", p.getProperty("TaldaLia_Channel"));
                jsonObject.put("TaldaLia_Sub_Channel", p.getProperty("TaldaLia_Sub_Channel"));
                jsonObject.put("TaldaLia_Channel_Dealer_id", p.getProperty("TaldaLia_Channel_Dealer_id"));
                jsonObject.put("TaldaLia_Channel_Dealer", p.getProperty("TaldaLia_Channel_Dealer"));
                data = jsonObject.toString();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getMetaInfData(Context activity, String findStr) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        // sourceDir is the path of the installed package file, which is a zip archive, so its
        // META-INF entries can be read directly.
        String path = appInfo.sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.equals(findStr)) {
                    InputStream inputStream = zipFile.getInputStream(entry);
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                    String line;
                    StringBuffer bf = new StringBuffer();
                    // readLine strips line terminators, so a multi-line entry comes back joined
                    // into a single line.
                    while ((line = br.readLine()) != null) {
                        bf.append(line);
                    }
                    br.close();
                    return bf.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The archive is closed on every exit, including the early return after a matching
            // entry.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
