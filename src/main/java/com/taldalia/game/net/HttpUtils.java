package com.taldalia.game.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Builds URL query text. */
public final class HttpUtils {

    /** "k=v&k2=v2", keys and values URL-encoded (UTF-8); null values are sent as "". */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        // Pairs follow the map's iteration order, which for a HashMap is unspecified. An empty map
        // gives "".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Form encoding, so a space becomes "+": key "a b" with value "x&y" gives "a+b=x%26y".
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
