/*
 * Chrome client that turns JavaScript alert, confirm and prompt calls from an EngView's web views
 * into native dialogs or native calls. It also keeps the SDK user-agent suffix on the view,
 * updates the title bar for the main web view and hands file-chooser requests to the EngView.
 * Plain-text dialogs and error paths resolve the JsResult themselves, through a button listener or
 * directly. Prompt messages that are JSON objects go to EngView.dealPrompt. They are either
 * answered synchronously, or answered empty and followed by a javascript call into mlcorev3.
 */
package com.melredor.sdk;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melredor.sdk.utils.StringUtils;

import org.json.JSONObject;

final class EngWebChromeClient extends WebChromeClient {
    EngWebChromeClient(EngView engView, int i, WebView webView) {
        this.engView = engView;
        this.viewType = i;
        this.webView = webView;
    }

    private final WebView webView;
    /**
     * 0 is the core web view, 1 the UI web view and anything else the game web view; only 0 makes
     * dealPrompt treat the call as core.
     */
    private final int viewType;
    final EngView engView;

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        Log.i("EngView", "onJsAlert" + message);
        try {
            Log.i("EngView", viewType == 0 ? "core webView" : viewType == 1 ? "ui webView" : "game webView");
            // A JSON message supplies title, msg and btn; e.g. {"msg":"hi"} shows an empty title,
            // the text hi and the default button 确定.
            if (StringUtils.isJsonObject(message)) {
                JSONObject jsonObject = new JSONObject(message);
                String title = jsonObject.optString("title", "");
                String content = jsonObject.optString("msg", "");
                String buttonText = jsonObject.optString("btn", "确定");
                new AlertDialog.Builder(engView.context).setTitle(title).setMessage(content).setCancelable(false)
                        .setPositiveButton(buttonText, new JsAlertConfirmListener(this, jsResult)
                        ).show();
                return true;
            }
            // A plain-text message gets a fixed Tips dialog whose Close button resolves the
            // result.
            new AlertDialog.Builder(engView.context).setTitle("Tips").setMessage(message).setCancelable(false)
                    .setPositiveButton("Close", new JsAlertCloseListener(this, jsResult)).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            jsResult.confirm();
            return true;
        }
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        Log.i("EngView", "onJsConfirm" + message);
        try {
            // The JSON confirm is handed to dealConfirm with the view this client was built for,
            // not the callback's view argument, and jsResult is passed on unresolved.
            if (StringUtils.isJsonObject(message)) {
                Log.i("EngView", viewType == 0 ? "core webView" : viewType == 1 ? "ui webView" : "game webView");
                engView.dealConfirm(this.webView, message, jsResult);
            } else {
                new AlertDialog.Builder(engView.context).setTitle("Tips").setMessage(message).setCancelable(false)
                        .setPositiveButton("Close",new JsConfirmCloseListener(this, jsResult)).show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            jsResult.confirm();
            return true;
        }
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        Log.i("EngView", "onJsPrompt:" + message + " defaultValue:" + defaultValue);
        WebSettings webSettings = view.getSettings();
        String sas = webSettings.getUserAgentString();
        // The suffix is added only if absent, so repeated prompts do not keep growing the user
        // agent.
        if (!sas.contains(EngView.userAgentSuffix))
            sas = sas + " " + EngView.userAgentSuffix;
        Log.e("sdf001", "sas:" + sas);
        webSettings.setUserAgentString(sas);
        try {
            Log.i("EngView", viewType == 0 ? "core webView" : viewType == 1 ? "ui webView" : "game webView");
            if (StringUtils.isJsonObject(message)) {
                JSONObject jsonObject = new JSONObject(message);
                int voidFlag = jsonObject.optInt("voidFlag");
                // Synchronous path: when voidFlag is not 1 and there is no callback key,
                // dealPrompt's return value becomes the prompt's answer.
                if (voidFlag != 1 && !jsonObject.has("callback")) {
                    String result1;
                    //只有内核SDK有这个接口，传入viewType决定是不是核心SDK
                    result1 = engView.dealPrompt(webView, viewType == 0 ? true : false, message);
                    Log.i("TAG", "onJsPrompt result:" + result1);
                    Log.e("TAGH", "result1 -- " + result1);
                    jsPromptResult.confirm(result1);
                } else {
                    // The prompt is answered empty before dealPrompt runs. With voidFlag 1 and no
                    // callback, that empty answer is all the page gets.
                    jsPromptResult.confirm("");
                    //异步调用
                    String result2 = engView.dealPrompt(webView, viewType == 0 ? true : false, message);
                    String callback = jsonObject.optString("callback");
                    if (callback != null && callback.length() > 0) {
                        // result2 is inserted as raw script text; e.g. callback onPay with result
                        // {"code":0} gives javascript:mlcorev3.onPay({"code":0}).
                        String js = "javascript:mlcorev3." + callback + "(" + result2 + ")";
                        EngView.loadJavascript(webView, js);
                    }
                }
            } else {
                jsPromptResult.confirm("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsPromptResult.confirm("");
        }
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String s) {
        // Only the main web view updates the title, and only while the title bar is visible.
        if(webView==engView.mainWebView){
            if (engView.titleBar.getVisibility() == View.VISIBLE) {
                engView.titleView.setText(s);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        engView.filePathCallback = filePathCallback;
        EngView.launchFileChooser(engView);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        engView.uploadMessage = valueCallback;
        EngView.launchFileChooser(engView);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        engView.uploadMessage = valueCallback;
        EngView.launchFileChooser(engView);

    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        engView.uploadMessage = valueCallback;
        EngView.launchFileChooser(engView);
    }


}
