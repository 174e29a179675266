/*
 * Receives JSON messages from a web page's script and acts on them on the main thread. Each
 * message is parsed into an action and a message. Depending on the action, it closes the hosting
 * activity, updates the SDK's cached login data, saves a changed password, or starts an account
 * switch through LeLanSDK. The last parsed action and message are kept in static fields, so every
 * instance and any other reader share the values from the most recent call.
 */
package app.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountJsBridge {

    /**
     * Shared by all instances and empty until a message parses; a payload that fails to parse
     * leaves the previous call's action and message in place.
     */
    public static String action = "";
    public static String message = "";
    public Activity activity;
    public Handler handler;

    public AccountJsBridge(Activity activity) {
        this.activity = activity;
        // Bound to the main looper so the posted runnable runs on the UI thread, where finish()
        // and the SDK calls are made, even though script-facing methods are invoked off that
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Annotated so that a WebView this object is added to can call it from page script; all work
     * is deferred to the handler.
     */
    @JavascriptInterface
    public void getParamsFromInterface(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LeLanLog.e("param length= " + json.length());
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns "" for a missing key, so a payload without "action"
                    // matches no branch and does nothing; for example {"action":"GoBack"} closes
                    // the activity with message "".
                    action = jsonObject.optString("action");
                    Log.e("JavaMethod", "run: >>>>>   " + action);
                    message = jsonObject.optString("message");
                    if (action.equals("GoBack")) {
                        activity.finish();
                        LeLanLog.d("AccountCenter JavaMethod GoBack message=" + message);

                    } else if (action.equals("BindPhoneBack")) {
                        // Read-modify-write of the cached login bean: the message is stored as the
                        // phone number and the bean is set back on the login data.
                        LoginData.DataBean data = LeLanSDK.getInstance().getLoginData().getData();
                        data.setPhone_number(message);
                        LeLanSDK.getInstance().getLoginData().setData(data);
                        LeLanLog.d("AccountCenter JavaMethod BindPhoneBack message=" + message);

                    } else if (action.equals("RealNameBack")) {
                        LoginData.DataBean data = LeLanSDK.getInstance().getLoginData().getData();
                        data.setIs_real(true);
                        LeLanSDK.getInstance().getLoginData().setData(data);
                        LeLanLog.d("AccountCenter JavaMethod RealNameBack message=" + message);

                    } else if (action.equals("ChangePasswordBack")) {
                        // The new password from the message is saved to shared preferences before
                        // the activity is closed and the switch flow begins.
                        Util.changeSharePreferencesPassword(activity, message);
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);
                        LeLanLog.d("AccountCenter JavaMethod ChangePasswordBack");

                    } else if (action.equals("SwitchAccount")) {
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);
                        LeLanLog.e("JavaMethod", "run: 切换账号");

                    } else if (action.equals("tokenIllegal")) {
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
