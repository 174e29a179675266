/*
 * Hashes text to a lower-case hex MD5 string.
 */
package com.melredor.sdk.utils;

import java.security.MessageDigest;

public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String toMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x prints a negative byte as its unsigned value, so each byte gives exactly
                // two characters and the result has 32.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives "" instead of throwing.
            return "";
        }
    }
}
