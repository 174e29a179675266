/*
 * Attach runs before create. Attach loads assets, then notifies the SDK and the plugins. Create
 * stores the static instance, registers ActivityLifecycleListener and then notifies the SDK.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.example.sdklibrary.base.ObmeLorApplication;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.utils.AssetsUtils;

/**
 * Application entry point that passes process lifecycle, resources and system services to
 * TaldaLiaSDK.
 */
public class TaldaLiaApplication extends ObmeLorApplication {

    private static TaldaLiaApplication instance = null;

    // Number of started activities, maintained by ActivityLifecycleListener
    static int activityCount;

    /**
     * getInstance throws NullPointerException until onCreate has stored the instance, so it cannot
     * be used during attachBaseContext.
     */
    public static TaldaLiaApplication getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("TaldaLiaApplication 尚未初始化");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before onAppCreate runs, so getInstance already works during that
        // call.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        Log.d("TaldaLiaSDK", "TaldaLiaApplication instance = " + instance);
        TaldaLiaSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Asset loading and the SDK attach share one try block. If loading throws, the SDK attach
        // is skipped and the error is only logged; the plugin attach below runs either way.
        try {
            Log.d("TaldaLiaSDK", "base=" + base + "------this=" + this);
            AssetsUtils.getInstance().getFromAssets(base);
            TaldaLiaSDK.getInstance().onAppAttachBaseContext(this, base);
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "exception=" + e);
        }
        TaldaLiaPlugins.getInstance().onAppAttach(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.d("TaldaLiaSDK", "newConfig=" + newConfig);
            TaldaLiaSDK.getInstance().onAppConfigurationChanged(this, newConfig);
        } catch (Exception e) {
            Log.d("TaldaLiaSDK", "exception=" + e);
        }
    }

    @Override
    public void onTerminate() {
        TaldaLiaSDK.getInstance().onTerminate();
        super.onTerminate();
    }

    @Override
    public Resources getResources() {
        // The SDK's resources are used whenever it returns non-null; otherwise the framework's are
        // used. The SDK method is called twice per lookup.
        return TaldaLiaSDK.getInstance().onAppgetResources() != null ? TaldaLiaSDK.getInstance().onAppgetResources() : super.getResources();
    }

    @Override
    public Object getSystemService(String name) {
        // The same rule applies per service name: a non-null SDK object replaces the framework
        // service for that name.
        return TaldaLiaSDK.getInstance().onAppgetSystemService(name) != null ? TaldaLiaSDK.getInstance().onAppgetSystemService(name) : super.getSystemService(name);
    }

}
