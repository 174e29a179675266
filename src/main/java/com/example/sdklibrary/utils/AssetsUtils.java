/*
 * Two helpers. One reads taldalia.properties from the app's assets and logs its aid value. The
 * other joins a parameter map into a key-sorted, URL-encoded query string.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

public class AssetsUtils {
    private static AssetsUtils instance;

    public static AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    public void getFromAssets(Context context) {
        Properties properties = new Properties();
        try {
            LeLanLog.d("AssetsUtils getFromAssets");
            InputStream inputStream = context.getAssets().open("taldalia.properties");
            properties.load(inputStream);
            properties.getProperty("app_name");
            properties.getProperty("channel");
            // A missing aid key is logged as "0".
            String aid = properties.getProperty("aid");
            if (aid == null) {
                aid = "0";
            }
            LeLanLog.d("AssetsUtils aid=" + aid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are sorted in natural order before joining, so the output does not depend on HashMap
     * order. For example, {b:"x y", a:"1"} gives "a=1&b=x%20y".
     */
    public String stringSplicing(HashMap<String, Object> params) {
        Object[] key_arr = params.keySet().toArray();
        Arrays.sort(key_arr);

        StringBuilder urlBuilder = new StringBuilder();
        for (Object objKey : key_arr) {
            String key = objKey.toString();
            String value = (String) params.get(key);
            try {
                urlBuilder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing '&' left after the last pair.
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        LeLanLog.d("getSign_urlBuilder=" + urlBuilder.toString());
        // URLEncoder writes a space as '+' and a literal '+' as "%2B", so every remaining '+' was
        // a space and is rewritten as "%20".
        return urlBuilder.toString().replaceAll("\\+", "%20");
    }

}
