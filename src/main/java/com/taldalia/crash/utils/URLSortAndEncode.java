/*
 * Turns a parameter map into a query string whose pairs follow the key order set by
 * MapKeyComparator. encrypt sorts through sortMapByKey, encodes each key and value with
 * urlEncoded, and joins the pairs with "&", logging each value and the final string.
 */
package com.taldalia.crash.utils;

import android.util.Log;

import com.example.sdklibrary.utils.encryption.MapKeyComparator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class URLSortAndEncode {

  public static String encrypt(Map<String, String> param) throws UnsupportedEncodingException {
    StringBuilder sb = new StringBuilder();
    Set<Entry<String, String>> set = sortMapByKey(param).entrySet();
    for (Iterator<Entry<String, String>> iterator = set.iterator(); iterator.hasNext(); ) {
      Entry<String, String> entry = iterator.next();
      // The next-entry check puts "&" only between pairs, so b:"2", a:"1" becomes "a=1&b=2" when
      // the comparator places a before b.
      if (iterator.hasNext()) {
        sb.append(
            urlEncoded(entry.getKey()) + "=" + (
                urlEncoded(entry.getValue()) == null ? "" : urlEncoded(entry.getValue())));
        sb.append("&");
      } else {
        sb.append(
            urlEncoded(entry.getKey()) + "=" + (
                urlEncoded(entry.getValue()) == null ? "" : urlEncoded(entry.getValue())));
      }
    }
    Log.d(BaseCode.CRASH_TAG, "URLSortAndEncode encrypt sb=" + sb.toString());
    return sb.toString();
  }

  private static Map<String, String> sortMapByKey(Map<String, String> map) {
    if (map == null || map.isEmpty()) {
      return null;
    }
    // The TreeMap orders keys by the comparator and keeps one entry for keys it judges equal; the
    // caller's map is only read.
    Map<String, String> sort = new TreeMap<>(new MapKeyComparator());
    sort.putAll(map);
    return sort;
  }

  private static String urlEncoded(String str) {
    Log.d(BaseCode.CRASH_TAG, "URLSortAndEncode urlEncode str=" + str);
    try {
      // URLEncoder gives form encoding; the replacements turn a space into %20 and "*" into %2A
      // and keep "~" literal, so "a b*~" gives "a%20b%2A~". A literal "+" is already %2B by then,
      // so only spaces are changed.
      String s = URLEncoder.encode(str, "UTF-8").replace("*", "%2A").replace("+", "%20")
          .replace("%7E", "~");
      return s;
    } catch (Exception e) {
      Log.d(BaseCode.CRASH_TAG, "URLSortAndEncode urlEncode Exception=" + e);
      e.printStackTrace();
    }
    // Reached only when encoding throws, so that key or value becomes an empty string in the
    // output.
    return "";
  }
}
