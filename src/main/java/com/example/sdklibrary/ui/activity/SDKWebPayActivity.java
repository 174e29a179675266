/*
 * Shows a web payment page in a WebView. onCreate inflates the layout by resource name, applies
 * the configured orientation and reads the pay URL and pay type from the launching intent. It then
 * configures the WebView's settings and clients and loads the page. Page scripts reach back
 * through WebPayJsBridge, which closes the activity on a GoBack action.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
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

import app.ui.listeners.SDKWebPayChromeClient;
import app.ui.listeners.SDKWebPayProgressClient;
import app.ui.listeners.SDKWebPayViewClient;
import app.ui.listeners.WebPayBackListener;
import app.ui.listeners.WebPayChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKWebPayActivity extends BaseActivity {

    public Context context = this;
    /**
     * 支付的URL
     */
    public String payUrl;
    /**
     * 支付类型
     */
    public String payType;

    public RelativeLayout backButtonLayout;

    public WebView webView;

    /**
     * title
     */
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SDKWebPayActivity onCreate");
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mLayoutInflater.inflate(ResourceUtil.getLayoutId(context, "activity_sdk_web_pay"), null);

        // On Android 8.0 (API 26) no orientation is requested. On other versions
        // LeLanConfig.screen_orientation picks landscape or portrait, and any other value leaves
        // the orientation as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //global  变量
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("SDKWebPayActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("SDKWebPayActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(inflate);

        //获取参数
        payUrl = getIntent().getStringExtra("web_pay_url");
        payType = getIntent().getStringExtra("payType");
        LeLanLog.d("SDKWebPayActivity ulr = " + payUrl);
        LeLanLog.d("SDKWebPayActivity payType = " + payType);


        backButtonLayout = findViewById(ResourceUtil.getId(context, "smsphone_goback"));

        webView = findViewById(ResourceUtil.getId(context, "web_pay"));

        titleView = findViewById(ResourceUtil.getId(context, "title"));
        // equals is called on the literal, so a null payType takes the false branch instead of
        // throwing.
        if ("sdk_web_pay".equals(payType)) {
            titleView.setText("sdk_web_pay");
        }


        backButtonLayout.setOnClickListener(new WebPayBackListener(this));
        webView.getSettings().setJavaScriptEnabled(true);

        LeLanLog.d("SDKWebPayActivity ulr = xxxxx");
        webView.loadUrl("https://payment.example:444//mobile/recharge?role_name=TestRole&srv_name=TestServer&project_id=2&role_id=1&srv_id=11&lang=zh&area_id=6&token=YOUR_TOKEN&game_id=13");

        WebPayChromeClient webPayChromeClient = new WebPayChromeClient(this);
        webView.setWebChromeClient(webPayChromeClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // setWebContentsDebuggingEnabled is static and covers every WebView in the process; it is
        // switched on only when the app's flags contain FLAG_DEBUGGABLE.
        webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode exists from API 21; NEVER_ALLOW stops an HTTPS page from loading HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new SDKWebPayChromeClient(this));
        webView.setWebChromeClient(new SDKWebPayProgressClient(this));
        webView.setWebViewClient(new SDKWebPayViewClient(this));

        // Page scripts see the bridge as window.androidjs; only its @JavascriptInterface methods,
        // here messages, can be called from JavaScript.
        webView.addJavascriptInterface(new WebPayJsBridge(), "androidjs");

    }

    public final class WebPayJsBridge {
        @JavascriptInterface
        public void messages(String message) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + message);
                JSONObject json = new JSONObject(message);
                // Expects JSON such as {"action":"GoBack"}; any other action is ignored. Text that
                // is not JSON, or has no "action" string, throws a JSONException that is only
                // printed.
                String action = json.getString("action");
                if (action.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
