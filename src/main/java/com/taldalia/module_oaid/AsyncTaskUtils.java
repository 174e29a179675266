package com.taldalia.module_oaid;

import android.content.Context;
import android.util.Log;

import com.taldalia.game.util.net.LeLanHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the package's MSA certificate (PEM) from the certificate server off the main thread and
 * caches it: POST package_name, ts; answer {"code":0,"data":{"certificate":..}}.
 */
public class AsyncTaskUtils {

    private static final String TAG = "OaidCertificate";

    /** The certificate server; the setting TALDALIA_OAID_CERT_URL replaces it. */
    static String certificateUrl() {
        // The system property, when set, replaces the default address.
        return System.getProperty("TALDALIA_OAID_CERT_URL", "https://oaid-cert.example/oaid/getCertificate");
    }

    /** Fetches and caches, nothing more. */
    public static void firstGetCertificateContent(final String packageName, final Context context) {
        secondGetCertificateContent(packageName, context, null);
    }

    /** Fetches and caches, then hands the certificate (the cached one when the fetch fails) on. */
    public static void secondGetCertificateContent(final String packageName, final Context context,
                                                   final IDataListerner listener) {
        // A new thread per call, because the request blocks for up to the HTTP timeouts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String certificate = "";
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("package_name", packageName);
                    params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
                    String reply = LeLanHttpUtils.LeLanHttpPost(certificateUrl(), params);
                    // An empty reply from a failed request makes JSONObject throw and ends in the
                    // catch.
                    JSONObject json = new JSONObject(reply);
                    // A missing code counts as -1, not as success.
                    if (json.optInt("code", -1) == 0) {
                        certificate = json.getJSONObject("data").optString("certificate");
                        // The cache is written only when the server answers code 0.
                        ConfigUtils.setCacheCertificate(context, certificate);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "certificate request failed: " + e);
                }
                // When the fetch fails or the answer is empty, falls back to the cache, which is
                // itself "" when nothing was cached.
                if (certificate.isEmpty()) {
                    certificate = ConfigUtils.getCacheCertificate(context);
                }
                if (listener != null) {
                    // Called on this background thread, not the main thread.
                    listener.callBackData(certificate);
                }
            }
        }).start();
    }
}
