/*
 * Builds a canonical query string: it sorts the entries by key through a TreeMap using
 * MapKeyComparator, percent-encodes each key and value as UTF-8, and joins them as key=value pairs
 * separated by "&". The result is logged at debug level before being returned.
 */
package com.taldalia.game.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {
    public static final String TAG = URLSortAndEncode.class.getName();

    /**
     * 按key排序并URL编码后拼接参数
     *
     * @param data
     * @return
     */
    public static String encrypt(Map<String, String> data) {

        StringBuilder sb = new StringBuilder();
        // sortMapByKey returns null for a null or empty map, so the loop's entrySet call then
        // throws NullPointerException; data must hold at least one entry.
        Map<String, String> sourResultMap = sortMapByKey(data);
        for (Iterator<Map.Entry<String, String>> it = sourResultMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> item = it.next();
            // "&" is appended only when another entry follows, leaving no trailing separator, e.g.
            // {b:"x y", a:"1"} gives "a=1&b=x%20y".
            if (it.hasNext()) {
                sb.append(urlEncoded(item.getKey()) + "=").append(TextUtils.isEmpty
                        (urlEncoded(item.getValue()))
                        ? "" : urlEncoded(item.getValue())).append("&");
            } else {
                sb.append(urlEncoded(item.getKey()) + "=").append(TextUtils.isEmpty
                        (urlEncoded(item.getValue())) ?
                        "" : urlEncoded(item.getValue()));
            }
        }
        Log.d(TAG, "URLSortAndEncode encrypt sb=" + sb.toString());
        return sb.toString();
    }


    /**
     * 把参数URLEncoder
     *
     * @param str
     * @return
     */
    private static String urlEncoded(String str) {
        // Stays "" if encoding throws, e.g. URLEncoder.encode raises NullPointerException for a
        // null value, so that pair is written as "key=".
        String replace = "";
        try {
            // URLEncoder uses form encoding (space as '+', '*' left raw, '~' as %7E); the
            // replacements turn this into strict percent-encoding, and a literal '+' is already
            // %2B, so it is not touched.
            replace = URLEncoder.encode(str, "UTF-8")
                    .replace("*", "%2A")
                    .replace("+", "%20")
                    .replace("%7E", "~");
        } catch (Exception e) {
            Log.d(TAG, "URLSortAndEncode urlEncode Exception=" + e);
            e.printStackTrace();
        }
        return replace;
    }


    /**
     * 使用 Map按key进行排序
     *
     * @param soruceMap
     * @return
     */
    private static Map<String, String> sortMapByKey(Map<String, String> soruceMap) {
        if (soruceMap == null || soruceMap.isEmpty()) {
            return null;
        }

        // A TreeMap keeps one entry for keys that the comparator treats as equal, with the later
        // value from putAll winning.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(soruceMap);
        return sortMap;
    }


}
