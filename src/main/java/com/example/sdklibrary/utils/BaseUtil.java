package com.example.sdklibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text for the account fields kept in preferences; decode gives "" for text it cannot read.
 */
public class BaseUtil {

    public static String encode(byte[] data) {
        // NO_WRAP gives one line without breaks, the same flag decode uses.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
