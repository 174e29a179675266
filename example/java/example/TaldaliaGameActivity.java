/*
 * The example game's Activity for the TaldaLia framework: a plain screen that forwards its lifecycle to the SDK
 * hub, as a game integrating the SDK does.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;
import com.taldalia.sdk.TaldaLiaSDK;

/**
 * Each callback calls the platform's method first and then hands the same arguments to the SDK
 * hub's single instance, so the SDK sees every event after the Activity has handled it. Back press
 * is the only one that runs in the other order.
 */
public class TaldaliaGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is one TextView set as the content view, with no layout resource.
        TextView text = new TextView(this);
        text.setText("Example game");
        text.setTextSize(24);
        setContentView(text);
        // The SDK gets the same saved-state bundle the platform passed, which is null on a first
        // launch, after the content view already exists.
        TaldaLiaSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TaldaLiaSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TaldaLiaSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaldaLiaSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaldaLiaSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TaldaLiaSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaldaLiaSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TaldaLiaSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TaldaLiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and both arrays are passed on unchanged, so the SDK can match results
        // to requests it made itself.
        TaldaLiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TaldaLiaSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The SDK hears of the press before super runs, because the platform's default back
        // handling finishes the activity. Calling the SDK afterwards would reach it while the
        // activity is already finishing.
        TaldaLiaSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
