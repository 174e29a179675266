/*
 * Builds a query-style string from a parameter map. Keys are sorted ascending, each key and value
 * is percent-encoded as UTF-8, and the pairs are joined as key=value separated by &. The output is
 * a plain encoded string, not ciphertext.
 */
package com.example.sdklibrary.utils.encryption;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**************************************************
 * Des 签名参数
 **************************************************/
public class URLSortAndEncode {
    private static final String Tag = "URLSortAndEncode";


    /**
     * Example: {b:"x y", a:"1*"} sorts to a then b and gives "a=1%2A&b=x%20y".
     */
    public static String encrypt(Map<String, String> param) {
        String returnStr = "";
        StringBuilder sb = new StringBuilder();
        //对参数进行升序排列
        Map<String, String> map = sortMapByKey(param);
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<String, String> entryNext = it.next();
            //按照 xxx=xxx& 格式将参数进行拼接
            if (it.hasNext()) {
                sb.append(urlEncoded(entryNext.getKey()) + "=");
                // A null value makes URLEncoder throw, which urlEncoded turns into an empty
                // string, so the pair becomes "key=".
                sb.append((urlEncoded(entryNext.getValue()) != null) ? urlEncoded(entryNext.getValue()) : "").append("&");
            } else {
                sb.append(urlEncoded(entryNext.getKey()) + "=");
                sb.append((urlEncoded(entryNext.getValue()) != null) ? urlEncoded(entryNext.getValue()) : "");
            }
        }
        LeLanLog.d(Tag + " encrypt sb=" + sb.toString());
        returnStr = sb.toString();
        return returnStr;
    }


    /**
     * 适用于map参数的升序排序
     **/
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Uses a TreeMap so iteration follows key order; a source map cannot hold duplicate keys.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    private static String urlEncoded(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
            //替换特殊字符的编码形式
            str = str.replace("*", "%2A").replace("+", "%20").replace("%7E", "~");
        } catch (Exception e) {
            LeLanLog.d(Tag + " urlEncode Exception=" + e);
            e.printStackTrace();
            str = "";
        }
        return str;
    }
}
