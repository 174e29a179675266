package com.taldalia.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {

    /**
     * URL encode and sort parameters
     *
     * @param param the request parameters
     * @return the final string that url encoded and sort request parameters
     */
    public static String encrypt(Map<String, String> param) {
        // Joins key=value pairs, ordered by MapKeyComparator, with '&' and no trailing separator.
        // For example, {a: "x y"} gives "a=x%20y".
        StringBuilder sb = new StringBuilder();
        Map<String, String> sourResultMap = sortMapByKey(param);// sort
        // parameters

        Iterator<Map.Entry<String, String>> map1it = sourResultMap.entrySet().iterator();
        while (map1it.hasNext()) {
            Map.Entry<String, String> entry = map1it.next();
            if (map1it.hasNext()) {
                sb.append(urlEncoded(entry.getKey()) + "=")
                        .append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()))
                        .append("&");
            } else {
                sb.append(urlEncoded(entry.getKey()) + "=").append(
                        TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()));
            }
        }
        Log.d("TaldaLiaSDK","URLSortAndEncode encrypt sb="+sb.toString());
        return sb.toString();
    }

    /**
     * URL encode
     *
     * @param str Sorted to be encoded request parameters
     * @return the url encoded string, or an empty string if encoding fails
     */
    private static String urlEncoded(String str) {
        String sourResultMap = "";
        try {
            // Turns form encoding into percent encoding: a space becomes %20 instead of +, *
            // becomes %2A, and ~ stays literal.
            sourResultMap = URLEncoder.encode(str, "UTF-8")
                    .replace("*", "%2A")
                    .replace("+", "%20")
                    .replace("%7E", "~");
        } catch (Exception e) {
            Log.d("TaldaLiaSDK","URLSortAndEncode urlEncode Exception="+e);
            e.printStackTrace();
        }
        return sourResultMap;
    }

    /**
     * sort parameters
     *
     * @param source sortable parameter
     * @return Parameter in accordance with the degree of dictionary ordering
     */
    private static Map<String, String> sortMapByKey(Map<String, String> source) {
        // A null or empty map yields null, not an empty map.
        if (source == null || source.isEmpty()) {
            return null;
        }
        Map<String, String> resultMap = null;
        MapKeyComparator mc = new MapKeyComparator();/* key comparator */
        resultMap = new TreeMap<String, String>(mc);
        resultMap.putAll(source);
        return resultMap;
    }

}
