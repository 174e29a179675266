/*
 * Builds a query string from a map. Keys are ordered by MapKeyComparator, and each key and value
 * is percent-encoded in UTF-8 before being joined as key=value pairs separated by "&".
 */
package com.taldalia.module_oaid;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数按key排序，然后参数 URL encode处理后拼接。
 */
public class URLSortEncode {
    public static String encrypt(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Map<String,String> sourResultMap = sortMapByKey(map);
        Map<String,String> resultMap = sourResultMap;
        // A null or empty map makes sortMapByKey return null, so the result is "".
        if (resultMap != null) {
            Iterator<Map.Entry<String, String>> map1it = resultMap.entrySet().iterator();
            while (map1it.hasNext()) {
                Map.Entry<String, String> entry = map1it.next();
                // "&" is appended only when another entry follows, so there is no trailing
                // separator.
                if (map1it.hasNext()) {
                    sb.append(urlEncoded(entry.getKey())+"=").append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue())).append("&");
                } else {
                    sb.append(urlEncoded(entry.getKey())+"=").append(TextUtils.isEmpty(urlEncoded(entry.getValue())) ? "" : urlEncoded(entry.getValue()));
                }
            }
        }
        Log.d("TaldaLiaSDK", "URLSortEncode encrypt sb=" + sb.toString());
        return sb.toString();
    }

    /**
     * After URLEncoder, "+" (an encoded space) becomes %20, "*" becomes %2A and %7E becomes "~". A
     * literal "+" was already encoded as %2B, so only spaces turn into %20. For example, "a b*~"
     * becomes "a%20b%2A~". A null input throws inside the try, which is caught, so the result is
     * "".
     */
    private static String urlEncoded(String str) {
        String enc = "";
        try {
            enc = URLEncoder.encode(str, "UTF-8").replace("*", "%2A")
                    .replace("+", "%20").replace("%7E", "~");
        }catch (Exception e) {
            Log.d("TaldaLiaSDK", "URLSortEncode urlEncode Exception="+e);
            e.printStackTrace();
        }
        return enc;
    }

    private static Map<String, String> sortMapByKey(Map<String, String> soruceMap) {
        if (soruceMap == null || soruceMap.isEmpty()){
            return null;
        }
        // Key order is whatever MapKeyComparator defines. Keys it treats as equal are merged, and
        // the later value wins.
        Map<String,String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(soruceMap);
        return sortMap;
    }
}
