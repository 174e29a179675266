package com.taldalia.game.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.taldalia.game.view.floatview.FloatingViewManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {
    private Activity activity;
    private Handler handler;
    /**
     * Static, so the latest action and message from any JsBridge instance overwrite these; each
     * getParamsFromInterface call sets both before branching on them.
     */
    private static String lastAction = "";
    private static String lastMessage = "";

    public JsBridge(Activity activity) {
        this.activity = activity;
        // Bound to the main looper so every posted Runnable runs on the UI thread; the WebView
        // calls @JavascriptInterface methods on its own background thread, where view work is not
        // allowed.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Every js: URL is consumed by returning true, whatever its authority, so the
                // WebView never tries to navigate to it; only jstojava URLs read arg1 and arg2 and
                // post to the main thread, and other schemes keep the default handling.
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("jstojava")) {

                        String arg1 = uri.getQueryParameter("arg1");
                        String arg2 = uri.getQueryParameter("arg2");


                        handler.post(new Runnable() {
                            @Override
                            public final void run() {

                            }
                        });
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    public final WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Uri uri = Uri.parse(message);
                // prompt() text without a scheme or authority is not a bridge call
                if ("js".equals(uri.getScheme())) {
                    if ("jstojava".equals(uri.getAuthority())) {

                        String arg3 = uri.getQueryParameter("arg3");
                        String arg4 = uri.getQueryParameter("arg4");


                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Confirming hands this string back to the page as the return
                                // value of its prompt() call.
                                result.confirm("我来自onJsPrompt");
                            }
                        });
                    }
                    // Returning true for a js: message tells the WebView the prompt is handled
                    // here, so no dialog is shown; the page's prompt() call waits until the
                    // JsPromptResult is confirmed or cancelled.
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
    }


    @JavascriptInterface
    public final void getParamsFromInterface(final String param) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                LeLanLog.e("param length= " + param.length());
                try {

                    JSONObject object = new JSONObject(param);
                    // optString yields an empty string for a missing key, so an object without
                    // action matches none of the branches below and is ignored.
                    lastAction = object.optString("action");

                    Log.e("JavaMethod", "run: >>>>>   " + lastAction);

                    lastMessage = object.optString("message");


                    if ("GoBack".equals(lastAction)) {
                        activity.finish();

                        LeLanLog.d("AccountCenter JavaMethod GoBack message=" + lastMessage);
                    } else if ("BindPhoneBack".equals(lastAction)) {

                        LoginData.DataBean data = LeLanSDK.getInstance().getLoginData().getData();
                        if (!TextUtils.isEmpty(data.getBind_phone())) {
                            // 已经绑定过手机号码了 那就跳转到切换账号页面
                            FloatingViewManager.getInstance().hide();
                            LeLanSDK.getInstance().onSwitch(activity);

                        } else {
                            // When no phone is stored yet, the message text is saved as both the
                            // bound phone and the phone number, and setData writes the bean back
                            // to the login data.
                            data.setBind_phone(lastMessage);
                            data.setPhone_number(lastMessage);
                            LeLanSDK.getInstance().getLoginData().setData(data);
                        }

                        LeLanLog.d("AccountCenter JavaMethod BindPhoneBack message=" + lastMessage);
                    } else if ("RealNameBack".equals(lastAction)) {

                        LoginData.DataBean data = LeLanSDK.getInstance().getLoginData().getData();
                        data.setIs_real(true);
                        LeLanSDK.getInstance().getLoginData().setData(data);
                        // The real-name flag is set in two places, the login data bean and the
                        // static LeLanConfig.is_real, so readers of either see it.
                        LeLanConfig.is_real = true;

                        LeLanLog.d("AccountCenter JavaMethod RealNameBack message=" + lastMessage);

                    } else if ("ChangePasswordBack".equals(lastAction)) {


                        FloatingViewManager.getInstance().hide();
                        Util.changeSharePreferencesPassword(activity, lastMessage);
                        // finish() only schedules the activity to close, so the same Activity
                        // reference can still be passed to onSwitch right after; SwitchAccount and
                        // tokenIllegal use the same hide, finish, switch order.
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);

                        LeLanLog.d("AccountCenter JavaMethod ChangePasswordBack");
                    } else if ("SwitchAccount".equals(lastAction)) {

                        FloatingViewManager.getInstance().hide();
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);

                        Log.e("JavaMethod", "run: 切换账号");
                    } else if ("tokenIllegal".equals(lastAction)) {


                        FloatingViewManager.getInstance().hide();

                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);
                    }


                } catch (JSONException e) {
                    LeLanLog.e("javaMethod getParamsFromInterface e=" + e);
                    LeLanLog.e("");
                    e.printStackTrace();
                }
            }
        });
    }


}
