/*
 * Bridges the user-center page to the app through prompt(). Each message is JSON with action,
 * target and args, and it is served only if the page's scheme and authority match the activity's
 * pageOrigin. getCache answers with a cached value, close shuts the activity, and a webbridge
 * target calls the Webbridge method named by action with two strings. Every path confirms the
 * prompt once and returns true. The file chooser callbacks store the WebView's callback in the
 * activity and open an image picker.
 */
package com.melredor.sdk.ball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class XFCenterChromeClient extends WebChromeClient {
    final XFCenterActivity activity;

    XFCenterChromeClient(XFCenterActivity activity) {
        this.activity = activity;
    }

    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        Log.d("MLSDK", (new StringBuilder("onJsPrompt message=")).append(message).toString());
        // Prompts from another scheme or authority get an empty answer; the authority includes the
        // port, so the same host on another port is refused too.
        if (!isFromPageOrigin(url)) {
            jsPromptResult.confirm("");
            return true;
        }
        JSONObject jsonobject;
        Webbridge webbridge;
        String action;
        String target;
        try {
            jsonobject = new JSONObject(message);
            jsonobject.optInt("voidFlag");
            action = jsonobject.optString("action");
            target = jsonobject.optString("target");
            Object args = jsonobject.optJSONArray("args");
            String value;
            Class bridgeClass;
            // getCache matches in any case and reads args[0]; extraCache wins over MLSDK's cache
            // for the same key.
            if(action.equalsIgnoreCase("getCache")) {
                String key = ((JSONArray) (args)).getString(0);
                if(activity.extraCache.containsKey(key))
                    value = (String)activity.extraCache.get(key);
                else
                    value = MLSDK.getInstance().getCache(key);
                LogUtil.d((new StringBuilder("key:")).append(key).toString());
                LogUtil.d((new StringBuilder("value:")).append(value).toString());
                jsPromptResult.confirm(value);
                return true;
            }
            // close must match exactly; the runnable is posted to the UI thread and the prompt
            // still gets an empty answer below.
            if(action.equals("close"))
                activity.runOnUiThread(new CloseWebViewRunnable(this)) ;
            else if(target.equals("webbridge")) {
                String firstArg = ((JSONArray) (args)).optString(0);
                String secondArg = ((JSONArray) (args)).optString(1);
                // The bridge method is looked up by the action name and called with two string arguments
                bridgeClass = Class.forName("com.melredor.sdk.ball.Webbridge");
                // A new Webbridge is built for each call around the activity set in onCreate.
                // getDeclaredMethod finds only methods declared in Webbridge itself that take
                // exactly two Strings, and missing args arrive as empty strings from optString;
                // the call's return value is not passed back to the page.
                webbridge = (Webbridge) bridgeClass.getDeclaredConstructor(Activity.class).newInstance(activity.activity);
                bridgeClass.getDeclaredMethod(action, String.class, String.class).invoke(webbridge, firstArg, secondArg);
            } else {
                jsPromptResult.confirm("");
                return true;
            }
        }
        catch(Exception e2) {
            Log.e("MLSDK",(new StringBuilder("invite Exception :")).append(e2.getMessage()).toString());
            e2.printStackTrace();
        }
        jsPromptResult.confirm("");
        return true;
    }

    /**
     * Returns false when the url is null or the stored origin lacks a scheme or authority, so
     * every prompt is refused until pageOrigin has both; the two parts compare case-insensitively.
     */
    private boolean isFromPageOrigin(String url) {
        Uri origin = activity.pageOrigin;
        if (url == null || origin == null || origin.getScheme() == null || origin.getAuthority() == null)
            return false;
        Uri page = Uri.parse(url);
        return origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getAuthority().equalsIgnoreCase(page.getAuthority());
    }

    /**
     * The page's requested accept types do not change the picker, which offers images only;
     * returning true tells WebView the callback will be answered later through the activity's
     * result for request 10001.
     */
    public final boolean onShowFileChooser(WebView webview, ValueCallback valuecallback, android.webkit.WebChromeClient.FileChooserParams filechooserparams) {
        activity.filePathCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
        return true;
    }

    public final void openFileChooser(ValueCallback valuecallback) {
        activity.fileCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
    }

    public final void openFileChooser(ValueCallback valuecallback, String acceptType) {
        activity.fileCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
    }

    public final void openFileChooser(ValueCallback valuecallback, String acceptType, String capture) {
        activity.fileCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10001);
    }

}
