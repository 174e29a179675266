/*
 * Small text checks: empty-or-null text, and whether text parses as a JSON object.
 */
package com.melredor.sdk.utils;

import org.json.JSONObject;

public class StringUtils {

    public static boolean isNullorEmpty(String text) {
        // The literal text "null" counts as empty, as does text made by String.valueOf(null).
        return text == null || text.length() == 0 || text.equals("null");
    }

    public static boolean isJsonObject(String text) {
        try {
            // Only parsing is tried; JSON arrays and plain values fail, and so give false.
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
