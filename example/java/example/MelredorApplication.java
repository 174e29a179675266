/*
 * The example game's Application for the MelreDor SDK: hands its lifecycle to MLSDK's Application proxy.
 */
package example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import com.melredor.sdk.MLSDK;

public class MelredorApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The framework's attach runs first so the base context is set before MLSDK is handed this
        // Application and the raw context.
        super.attachBaseContext(base);
        MLSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        // As in the other two overrides, super runs before MLSDK, so the SDK sees the Application
        // already in the new state.
        super.onCreate();
        MLSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
