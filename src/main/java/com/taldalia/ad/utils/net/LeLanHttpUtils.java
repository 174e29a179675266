/*
 * Builds a URL-encoded form body from a map, sends it by POST and returns the reply text. Nothing
 * is thrown to the caller: each exception and each non-200 status is logged through LeLanLog and
 * turned into "", so an empty reply and a failed request look the same.
 */
package com.taldalia.ad.utils.net;

import com.taldalia.ad.utils.LeLanLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST of the role log. Blocking: call it off the main thread.
 */
public class LeLanHttpUtils {

    /**
     * Posts the params (null sends an empty body, a null value is sent empty) as application/x-www-form-urlencoded UTF-8 and
     * returns the reply body; "" when the request fails or the status is not 200.
     */
    public static String LeLanHttpPost(String url, Map<String, String> params) {
        // Declared outside the try so the finally block can disconnect it after any outcome.
        HttpURLConnection con = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key are dropped entirely, while a null value still sends
                    // "key=".
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // The '&' goes only between pairs, so {a=1, b="x y"} becomes "a=1&b=x+y",
                    // since URLEncoder writes a space as '+'.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            // Connecting and reading each wait up to 15 seconds before the catch block returns "".
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getResponseCode completes the request; any status but 200 is logged and gives "".
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LeLanLog.d("LeLanHttpPost " + url + " status " + con.getResponseCode());
                return "";
            }
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies the reply in 1 KB chunks until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 to match the request's charset.
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            LeLanLog.d("LeLanHttpPost " + url + " failed: " + e);
            return "";
        } finally {
            // con is still null when encoding the body or building the URL threw, hence the check.
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
