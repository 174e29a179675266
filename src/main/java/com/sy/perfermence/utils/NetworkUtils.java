/*
 * Reports whether the device has a connected active network, and sends a JSON body by HTTP POST,
 * returning the parsed JSON reply. One shared instance from getInstance serves all callers, and it
 * keeps no fields of its own between calls.
 */
package com.sy.perfermence.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network state, and the JSON POST the profiler sends its session and reports with.
 */
public class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts the body as JSON and returns the reply's JSON; an HTTP error or a non-JSON reply throws. */
    public JSONObject postJson(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each wait up to 10 seconds, and a timeout surfaces as an
            // exception from postJson.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the request; any status other than 200, other 2xx codes
            // included, is thrown as "HTTP <status>".
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the reply in 4 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // The whole reply is decoded as UTF-8; an empty body or one that is not a JSON object
            // makes the constructor throw.
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // The connection is released on success and on every exception.
            connection.disconnect();
        }
    }
}
