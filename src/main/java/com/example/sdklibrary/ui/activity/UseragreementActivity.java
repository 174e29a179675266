/*
 * Loads a user agreement or privacy page into a WebView, picking the page from the intent's "type"
 * extra plus the system language and default country. onCreate inflates the layout by resource
 * name, wires the back and close listeners, and hides the status spacer on screens without a
 * notch. It then configures the WebView and exposes the AccountJsBridge to page scripts as
 * "android" before loading the chosen URL. Pressing back walks the WebView history before leaving,
 * and onDestroy blanks, detaches and destroys the WebView.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.WebBackListener;
import app.ui.listeners.CloseAgreementListener;
import app.ui.listeners.TitleWebChromeClient;
import app.network.AccountJsBridge;
import app.network.AgreementWebViewClient;
import app.network.HelpWebChromeClient;

import java.util.Locale;

/**
 * 用户协议隐私条款
 */
public class UseragreementActivity extends BaseActivity {
    /**
     * Set in onCreate from Util.hasNotchScreen; when false the status spacer view is hidden.
     */
    public Boolean hasNotch = false;
    public WebView webView;
    public AccountJsBridge jsBridge;
    public LinearLayout backButton, layoutBack;
    public View statusBar;
    public TextView titleView;
    public String agreementType = "";
    /**
     * The field initializer runs at construction, so this is the activity itself, used for the
     * inflater and every resource-name lookup below.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_useragreement"), null);
        setContentView(root);
        // May be null when the extra is absent; the page choice below treats null and empty alike
        // through TextUtils.isEmpty.
        agreementType = getIntent().getStringExtra("type");
        backButton = (LinearLayout) findViewById(ResourceUtil.getId(context, "img_back"));
        backButton.setOnClickListener(new WebBackListener(this));
        titleView = (TextView) findViewById(ResourceUtil.getId(context, "title"));
        layoutBack = (LinearLayout) findViewById(ResourceUtil.getId(context, "layout_back"));
        layoutBack.setOnClickListener(new CloseAgreementListener(this));
        //刘海屏全面屏等设备的黑边
        hasNotch = Util.hasNotchScreen(this);
        statusBar = findViewById(ResourceUtil.getId(context, "useragereement_status"));
        if (!hasNotch) {
            statusBar.setVisibility(View.GONE);
        }
        jsBridge = new AccountJsBridge(this);
        webView = (WebView) findViewById(ResourceUtil.getId(context, "agreement_webview"));
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        //隐藏
        settings.setBlockNetworkImage(true);
        // This second call wins, so network images end up unblocked; the true set just above only
        // lasts until here.
        webView.getSettings().setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        settings.setSupportZoom(true);
        //启用内置缩放装置
        settings.setBuiltInZoomControls(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //开启应用缓存
        settings.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, which WebView
            // blocks by default from Lollipop on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new AgreementWebViewClient(jsBridge));
        webView.setWebChromeClient(new HelpWebChromeClient(jsBridge));
        // Page scripts reach the bridge as window.android; it is the same bridge instance the
        // WebView and chrome clients were given above.
        webView.addJavascriptInterface(jsBridge, "android");

        //获取系统语言和地区
        String code;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the first entry of the locale list is the primary language; older
            // versions only expose the single locale field. getLanguage yields a language code
            // such as "en" or "ja".
            code = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            code = getResources().getConfiguration().locale.getLanguage();
        }
        LeLanLog.d("UseragreementActivity", "===== code " + code);
        LeLanLog.d("UseragreementActivity", "===== Default code=" + Locale.getDefault().getLanguage());
        LeLanLog.d("UseragreementActivity", "===== getCountry " + Locale.getDefault().getCountry());
        // Country of the default locale, used only when the language matches none of the explicit
        // cases; for example language "zh" with country "TW" loads the same page as the zh-TW
        // branch.
        String location = Locale.getDefault().getCountry();
        // An empty or missing type selects the user agreement pages; any other value selects the
        // privacy pages, whose branches have no English case, so "en" falls through to the country
        // check there.
        if (TextUtils.isEmpty(agreementType)) {
            //自适应语言和繁体地区地址
            if (code.equals("zh-TW") || code.equals("zh-HK")) {
                webView.loadUrl("https://terms-portal.example/agreement/user.html");
            } else if (code.equals("en")) {
                //英文
                webView.loadUrl("https://intl-docs.example/sdk/en/user_agreement.html");
            } else if (code.equals("ja")) {
                //日语
                webView.loadUrl("https://intl-docs.example/sdk/Ja/user_agreement.html");
            } else if (code.equals("ko")) {
                //韩语
                webView.loadUrl("https://www.kr-portal.example/user.html");
            } else {
                if ("TW".equals(location) || "HK".equals(location)) {
                    webView.loadUrl("https://terms-portal.example/agreement/user.html");
                } else {
                    webView.loadUrl("https://intl-docs.example/sdk/user_agreement.html");
                }
            }
        } else {
            //自适应语言和繁体地区地址
            if (code.equals("zh-TW") || code.equals("zh-HK")) {
                webView.loadUrl("https://terms-portal.example/agreement/privacy.html");
            } else if (code.equals("ja")) {
                //日语
                webView.loadUrl("https://intl-docs.example/sdk/Ja/privacy_policy.html");
            } else if (code.equals("ko")) {
                //韩语
                webView.loadUrl("https://www.kr-portal.example/privacy.html");
            } else {
                if ("TW".equals(location) || "HK".equals(location)) {
                    webView.loadUrl("https://terms-portal.example/agreement/privacy.html");
                } else {
                    webView.loadUrl("https://intl-docs.example/sdk/privacy_policy.html");
                }
            }
        }
        // Replaces the HelpWebChromeClient set earlier, so from here on only TitleWebChromeClient
        // receives the WebView's chrome callbacks.
        TitleWebChromeClient titleWebChromeClient = new TitleWebChromeClient(this);
        webView.setWebChromeClient(titleWebChromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while history exists; only on the first page does the
        // key fall through to the default activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading empty HTML first stops the current page's content before the view is torn
            // down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
