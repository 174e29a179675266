package xcrash.report;

import com.taldalia.crash.utils.URLSortAndEncode;

import java.util.Map;

/**
 * The text that reports sign: the parameters sorted by key as percent-encoded "k=v&k=v".
 */
public class SignUtils {

    public static String buildSignString(Map<String, String> params) {
        try {
            // Any exception gives "", so building the sign text never throws.
            return URLSortAndEncode.encrypt(params);
        } catch (Exception e) {
            return "";
        }
    }
}
