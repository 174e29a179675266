/*
 * Performs blocking GET and form POST requests through HttpURLConnection and returns the body as
 * UTF-8 text. Both methods URL-encode the parameter map with encode and pass the result to
 * request. request returns "" for a non-200 answer or any exception. Android throws on network
 * calls from the main thread, so callers run these in the background.
 */
package com.taldalia.game.util.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Blocking HTTP for the data reports; "" on any failure. */
public class LeLanHttpUtils {

    private static final String TAG = "LeLanHttpUtils";

    /** GET with the params as the query string. */
    public static String LeLanHttpGet(String url, Map<String, String> params) {
        String query = encode(params);
        return request(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, "GET", null);
    }

    /** Form POST. */
    public static String LeLanHttpPost(String url, Map<String, String> params) {
        // A null or empty map posts an empty body, still sent as a form.
        return request(url, "POST", encode(params));
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Keys and values (null as "") are each URL-encoded in UTF-8, and the pairs
                    // are joined with & in the map's own iteration order.
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                // On an exception, the pairs encoded so far are kept.
                Log.e(TAG, "encode: " + e);
            }
        }
        return sb.toString();
    }

    private static String request(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only POST passes a body; GET passes null and writes nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
            // Any status other than 200 gives "", including other 2xx codes and redirects that
            // were not followed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, method + " " + url + " answered " + connection.getResponseCode());
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declared.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + " failed: " + e);
            return "";
        } finally {
            // disconnect runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
