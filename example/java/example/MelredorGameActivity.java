/*
 * The example game's Activity for the MelreDor SDK: registers its listener, starts the SDK and hands it
 * its lifecycle, hands the verified login to the user plugin, and prints every callback.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.verify.MelreDorToken;
import java.io.PrintStream;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the SDK's listener and the place that forwards every Activity lifecycle call to
 * the MLSDK singleton; the callbacks only print, apart from onAuthResult, which also passes the
 * login on.
 */
public class MelredorGameActivity extends Activity implements MelreDorListener {
    /**
     * Static and reassignable, so MelredorGame can point every callback's output at its own stream
     * before this activity is built; until then it is System.out.
     */
    static PrintStream out = System.out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before init, so any callback that init raises already has a
        // target.
        MLSDK.getInstance().setSDKListener(this);
        // init gets this activity and comes before onCreate, so the SDK is started before it is
        // told about the first lifecycle step.
        MLSDK.getInstance().init(this);
        MLSDK.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MLSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MLSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // On the way down (pause, stop, destroy) the SDK hears first, while the activity is still
        // in its old state; on the way up super runs first.
        MLSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        MLSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MLSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant and deny steps call this directly with a filled result array, so the SDK gets
        // the same answer the activity does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MLSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before super, which by default finishes the activity.
        MLSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    public void onResult(int code, String msg) {
        out.println("callback onResult: " + code + " " + msg);
    }

    public void onInitResult(MLInitResult result) {
        // Only the result's extension is printed, not the whole result object.
        out.println("callback onInitResult: " + result.getExtension());
    }

    public void onLoginResult(Map result) {
        out.println("callback onLoginResult: " + result);
    }

    public void onSwitchAccount() {
        out.println("callback onSwitchAccount");
    }

    public void onSwitchAccount(Map result) {
        out.println("callback onSwitchAccount: " + result);
    }

    public void onLogout() {
        out.println("callback onLogout");
    }

    public void onAuthResult(MelreDorToken token) {
        out.println("callback onAuthResult: suc=" + token.isSuc() + " userId=" + token.getSdkUserID()
                + " token=" + token.getToken() + " reply=" + token.getExtension());
        // the verified login (user id, regFlag) goes to the channel plugin
        if (token.isSuc() && UMLUser.getInstance().isSupport("loginResponse")) {
            // Runs only for a successful token and only if the user plugin reports support for
            // loginResponse.
            try {
                // The extension is parsed as JSON and only its "data" object is passed on,
                // serialised again; a reply that is not JSON or lacks "data" throws JSONException.
                UMLUser.getInstance().loginResponse(new JSONObject(token.getExtension()).getJSONObject("data").toString());
            } catch (JSONException e) {
                // A parse failure is printed and swallowed, so the callback still returns normally
                // to the SDK.
                e.printStackTrace();
            }
        }
    }

    public void onPayResult(MLPayResult result) {
        out.println("callback onPayResult: " + result.getCode() + " order=" + result.getOrderId() + " " + result.getMsg());
    }

    public void onCustomData(String data) {
        out.println("callback onCustomData: " + data);
    }

    public Bitmap onBitmap() {
        out.println("callback onBitmap");
        // No bitmap is supplied; the SDK receives null.
        return null;
    }

    public void onScreenCapturer(IScreenCapturerCallBack callBack) {
        // The passed callback is not invoked; only the request is printed.
        out.println("callback onScreenCapturer");
    }
}
