/*
 * Shows one full-screen web view that loads the server's /v3/kf/ page named by the kf extra, with
 * the saved role data appended as the query string.
 */
package com.melredor.menusdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.melredor.sdk.MLSDK;

/** The overseas customer-service page, with the role data saveKFData keeps ("hwkfdata"). */
public class KFActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // An empty saved value leaves the url ending in a bare question mark.
        String data = getSharedPreferences("AccountVists", MODE_PRIVATE).getString("hwkfdata", "");
        webView.loadUrl(MLSDK.getInstance().getMainURL() + "/v3/kf/" + getIntent().getStringExtra("kf") + "?" + data);
    }
}
