/*
 * Shows a help web page in a WebView, chosen by the device locale. The page runs with JavaScript
 * and DOM storage enabled, and a JavaScript bridge is exposed to it. onCreate builds the view and
 * may lock the orientation. It hides the status spacer on screens without a notch, configures
 * WebSettings, attaches clients that share one AccountJsBridge and loads one of three pages. The
 * back key first walks back through the page history. onDestroy blanks, detaches and destroys the
 * WebView before the base teardown.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.Util;

import app.ui.listeners.HelpWebBackListener;
import app.ui.listeners.HelpCloseListener;
import app.ui.listeners.HelpWebChromeClient;
import app.network.AccountJsBridge;
import app.network.AgreementWebChromeClient;
import app.network.AgreementWebViewClient;

import java.util.Locale;

public class HelpActivity extends BaseActivity {
    public WebView helpWebView;
    public AccountJsBridge jsInterface;
    public Context context = this;
    public LinearLayout layoutBack, backImage;
    public TextView titleText;
    public Boolean hasNotch;
    public View statusViewWebViewFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_help"), null);
        if(Build.VERSION.SDK_INT == 26) {//兼容android8.0
            //不强制横竖屏
        } else {//默认android8.0外的其他版本强制横竖屏
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                //设置横屏
                Log.e("HelpActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                //设置竖屏
                Log.e("HelpActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);
        backImage = (LinearLayout) findViewById(ResourceUtil.getId(context, "img_back"));
        backImage.setOnClickListener(new HelpWebBackListener(this));
        titleText = (TextView) findViewById(ResourceUtil.getId(context, "title"));
        layoutBack = (LinearLayout) findViewById(ResourceUtil.getId(context, "layout_back"));
        layoutBack.setOnClickListener(new HelpCloseListener(this));
        // status_view stays visible only when Util.hasNotchScreen reports a notch; otherwise it is
        // set GONE just below.
        hasNotch = Util.hasNotchScreen(this);
        jsInterface = new AccountJsBridge(this);
        helpWebView = (WebView) findViewById(ResourceUtil.getId(context, "helpwebview"));
        statusViewWebViewFragment = findViewById(ResourceUtil.getId(context, "status_view"));
        if(!hasNotch) {
            statusViewWebViewFragment.setVisibility(View.GONE);
        }
        WebSettings webSettings = helpWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        //让WebView能够执行javascript
        webSettings.setJavaScriptEnabled(true);
        //禁止或允许WebView从网络上去加载数据资源
        webSettings.setBlockNetworkImage(true);//拦截图片，提高效率
        // This later setBlockNetworkImage(false) overrides the true set just above, so network
        // images do load.
        webSettings.setBlockNetworkImage(false);


        //WebView不保存密码
        webSettings.setSavePassword(false);
        //WebView是否支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)，
        // 默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否使用WebView内置的缩放机制
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 设置是否支持 viewport 属性，默认值 false
        webSettings.setUseWideViewPort(true);
        // 设置 WebView 自动适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // 启动应用缓存 navigator.onLine = false 与此相关
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = helpWebView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//允许HTTPS加载HTTP资源
        }
        // The view client and the first chrome client are both built around the same jsInterface
        // used by the page bridge.
        helpWebView.setWebViewClient(new AgreementWebViewClient(jsInterface));
        helpWebView.setWebChromeClient(new AgreementWebChromeClient(jsInterface));
        //调用JS方法.安卓版本大于17,加上注解 @JavascriptInterface
        helpWebView.addJavascriptInterface(jsInterface, "android");

        Configuration configuration = getResources().getConfiguration();
        Locale locale;
        // From API 24, the first entry of the locale list is the primary locale; older versions
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        String language = locale.getLanguage();
        // getLanguage() 只返回语言代码，繁体中文需结合地区判断
        String languageTag = language + "-" + locale.getCountry();

        String url1="https://help.example/sdk/zh-TW/service.html";
        String url2="https://help.example/sdk/en/service.html";
        String url3="https://help.example/sdk/service.html";
        // Tracing the choice: zh_TW or zh_HK gives the tag zh-TW or zh-HK and the traditional
        // Chinese page. en_US fails the tag test but has the language en, so it gets the English
        // page. zh_CN or fr_FR fall through to the default page.
        if (languageTag.equals("zh-TW")||languageTag.equals("zh-HK")) {
            helpWebView.loadUrl(url1);
        }else if (language.equals("en")) {
            helpWebView.loadUrl(url2);
        }else {
            helpWebView.loadUrl(url3);
        }
        HelpWebChromeClient helpWebChromeClient = new HelpWebChromeClient(this);
        // Set after loadUrl was called; it replaces the AgreementWebChromeClient attached above,
        // so only this client receives later chrome callbacks.
        helpWebView.setWebChromeClient(helpWebChromeClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回键时执行的操作
        // Back moves to the previous page while the WebView has history. Only with no history left
        // does the base handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && helpWebView.canGoBack()) {//表示按返回键
            helpWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        Log.e("HelpActivity", "onDestroy: 销毁方法被调用");
        if(helpWebView != null) {
            // Blank content replaces the page and the history is cleared. The view is then
            // detached from its parent before destroy(), and the field is nulled so the null check
            // above skips a second teardown.
            helpWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helpWebView.setTag(null);
            helpWebView.clearHistory();
            ((ViewGroup)helpWebView.getParent()).removeView(helpWebView);
            helpWebView.destroy();
            helpWebView = null;
        }
        super.onDestroy();
    }


}
