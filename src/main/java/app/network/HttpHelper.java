/*
 * Each call opens one HttpURLConnection. encode turns the parameter map into a UTF-8 form string,
 * request chooses GET or POST and sends that form, and read drains the reply stream into text.
 * Every error path, including any status of 400 or more, logs and yields an empty string. The
 * connection is disconnected on every path.
 */
package app.network;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The one way the SDK reaches its servers: a blocking request (call it from a worker thread) with
 * the parameters form-encoded, by the method ApiEndpoints.requestMethods gives for the URL ("get"
 * in the query, else "post" in the body). Returns the response text, or "" when the request fails.
 */
public class HttpHelper {
    /**
     * Applies to both connecting and reading, so one call can block for up to about 15 seconds in
     * each phase.
     */
    private static final int TIMEOUT_MS = 15000;

    public static String request(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String form = encode(params);
            // A URL that is missing from requestMethods, or mapped to anything but exactly "get",
            // goes out as POST.
            boolean get = "get".equals(ApiEndpoints.requestMethods.get(url));
            // For example, url a/b?x=1 with form k=v becomes a/b?x=1&k=v. An empty form leaves the
            // URL unchanged.
            connection = (HttpURLConnection) new URL(get && !form.isEmpty() ? url + (url.contains("?") ? "&" : "?") + form : url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (get) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For 400 and above the error stream is read, and it may be null. Its text is logged
            // but never returned.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            LeLanLog.d("HttpHelper " + url + " -> " + status + " " + body);
            return status < 400 ? body : "";
        } catch (Exception e) {
            LeLanLog.e("HttpHelper " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder out = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Pairs are joined with & in the map's iteration order. A null value is sent as an
                // empty value, so {a=null} gives a=.
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return out.toString();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at the first read that returns no bytes; end of stream gives -1.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multibyte character split across
            // two buffers still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
