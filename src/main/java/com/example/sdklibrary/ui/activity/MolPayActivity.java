/*
 * Shows a payment web page in a WebView inside this activity. The page URL and pay type come from
 * the launching Intent extras "web_pay_url" and "payType". The URL must use http or https and have
 * a non-empty host; otherwise the activity finishes before anything loads. Once loaded, the page
 * can close the activity through the JavaScript object "androidjs" by sending a JSON message whose
 * action is "GoBack".
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.MolPayBackListener;
import app.ui.listeners.MolPayChromeClient;
import app.ui.listeners.MolPayProgressClient;
import app.ui.listeners.MolPayChromeClient2;
import app.ui.listeners.MolPayWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MolPayActivity extends BaseActivity {
    public Context context = this;
    public WebView payWebView;
    public RelativeLayout backLayout;
    public TextView titleText;
    public String payUrl;
    public String payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root_view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_web_pay"), null);
        // Skipped on API 26; elsewhere LeLanConfig.screen_orientation picks landscape or portrait,
        // and any other value leaves the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screen_orientation = LeLanConfig.screen_orientation;
            if (screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("MolPayActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("MolPayActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(root_view);
        payUrl = getIntent().getStringExtra("web_pay_url");
        payType = getIntent().getStringExtra("payType");
        backLayout = findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        payWebView = findViewById(ResourceUtil.getId(context, "web_pay"));
        titleText = findViewById(ResourceUtil.getId(context, "title"));
        // The constant comes first, so a null payType is safe and falls to the else branch's
        // title.
        if("paypal".equals(payType)){
            titleText.setText("Paypal");
        }else{
            titleText.setText("Razer Gold");
        }
        backLayout.setOnClickListener(new MolPayBackListener(this));
        // A missing or non-web URL finishes the activity and returns before JavaScript, clients or
        // the bridge are set up.
        if (!isWebUrl(payUrl)) {
            LeLanLog.d("MolPayActivity unsupported pay url");
            finish();
            return;
        }
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.loadUrl(payUrl);
        MolPayChromeClient wc = new MolPayChromeClient(this);
        payWebView.setWebChromeClient(wc);


        payWebView.getSettings().setJavaScriptEnabled(true);

        payWebView.getSettings().setSupportZoom(true);
        payWebView.getSettings().setBuiltInZoomControls(true);
        payWebView.getSettings().setUseWideViewPort(true);
        payWebView.getSettings().setLoadWithOverviewMode(true);

        // Remote WebView debugging is turned on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        payWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        payWebView.getSettings().setAppCacheEnabled(true);
        payWebView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists from API 21; compatibility mode lets some plain-HTTP
        // subresources load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= 21) {
            payWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        payWebView.setWebChromeClient(new MolPayProgressClient(this));
        payWebView.setWebChromeClient(new MolPayChromeClient2(this));
        payWebView.setWebViewClient(new MolPayWebViewClient(this));
        // Page scripts reach the bridge as window.androidjs; only methods annotated with
        // @JavascriptInterface are visible to them.
        payWebView.addJavascriptInterface(new JsBridge(), "androidjs");
    }

    /**
     * Scheme comparison ignores case, so "HTTPS" passes. A string with no scheme gives a null
     * scheme and returns false, and a URL whose host is absent or empty also returns false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void messages(String push) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + push);

                // Text that is not a JSON object, or that has no "action" key, throws
                // JSONException; it is caught and printed, so the activity stays open.
                JSONObject jsonObject = new JSONObject(push);
                String action = jsonObject.getString("action");
                // Matching is exact and case-sensitive; any action other than "GoBack" is ignored.
                if (action.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
