/*
 * Builds a "key=value&key=value" string from a map ordered by MapKeyComparator, percent-encoding
 * every key and value with UTF-8. Entries with empty or null values are kept as "key=", so every
 * key appears in the output.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.utils.MapKeyComparator;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {
    /**
     * The map must be non-empty, since sortMapByKey returns null for null or empty input.
     */
    public static String encrypt(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();

        //根据map 的key的字母来排序
        Map<String, String> sourResultMap = sortMapByKey(data);
        Iterator<Map.Entry<String, String>> map1it = sourResultMap.entrySet().iterator();
        while (map1it.hasNext()) {
            Map.Entry<String, String> entry = map1it.next();
            if (map1it.hasNext()) {
                // A null value makes URLEncoder throw inside urlEncoded, which returns "", so the
                // entry still appears as "key=".
                sb.append(urlEncoded(entry.getKey())+"=")
                        .append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()))
                        .append("&");
            } else {
                //最后一个末尾不需要拼装 ‘&’
                sb.append(urlEncoded(entry.getKey())+"=")
                        .append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()));
            }
        }
        Log.d("TaldaLiaSDK", "URLSortAndEncode encrypt sb=" +sb.toString() );
        return sb.toString();
    }


    private static String urlEncoded(String str) {
        String str_encode="";
        try {
            String urlEncode = URLEncoder.encode(str, "UTF-8");
            // Converts URLEncoder's form encoding to RFC 3986 style. For example, "a b*~" encodes
            // to "a+b*%7E" and becomes "a%20b%2A~".
            str_encode = urlEncode.replace("*", "%2A").replace("+", "%20").replace("%7E", "~");

        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "URLSortAndEncode urlEncode Exception=" + e);
            e.printStackTrace();
        }
        return str_encode;
    }

    private static Map<String, String> sortMapByKey(Map<String, String> soruceMap) {
        if (soruceMap == null || soruceMap.isEmpty()) {
            // Returns a new TreeMap instead of reordering the caller's map.
            return null;
        }
        Map<String, String> resultMap = new TreeMap<String, String>(new MapKeyComparator());
        resultMap.putAll(soruceMap);
        return resultMap;
    }

}
