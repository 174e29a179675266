package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melredor.sdk.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK's settings and the app's meta-data, and builds the plugins the plugin config names
 * (type=class, e.g. user=com.melredor.sdk.solnomex.ManweiUser; each has a constructor taking the Activity).
 */
public class MLPluginFactory {
    /** The developer config in the app's assets: ML_URL, ML_Channel, ML_APPID, ML_APPKEY... */
    public static final String SDK_CONFIG = "melredor_developer_config.properties";
    public static final String PLUGIN_CONFIG = "melredor_plugin_config.properties";
    /** A JVM setting beside the config's ML_URL, for runs against a local server. */
    public static final String SERVER_URL_SETTING = "melredor.ML_URL";
    /** A JVM setting beside the notice host literal of NoticeFetchTask. */
    public static final String NOTICE_URL_SETTING = "melredor.ML_NOTICE_URL";

    /**
     * Lazy singleton without locking, so call getInstance from the main thread.
     */
    private static MLPluginFactory instance;
    private Map<String, String> supportedPlugins = new HashMap<>();

    public static MLPluginFactory getInstance() {
        if (instance == null) {
            instance = new MLPluginFactory();
        }
        return instance;
    }

    /**
     * A JVM setting overrides the asset file only when it is set and not empty. Otherwise the
     * file's value stays.
     */
    public MLSDKParams getSDKParams(Context context) {
        MLSDKParams params = new MLSDKParams(MLSDKTools.getAssetPropConfig(context, SDK_CONFIG));
        String url = System.getProperty(SERVER_URL_SETTING);
        if (url != null && url.length() > 0) {
            params.put("ML_URL", url);
        }
        String noticeUrl = System.getProperty(NOTICE_URL_SETTING);
        if (noticeUrl != null && noticeUrl.length() > 0) {
            params.put("ML_NOTICE_URL", noticeUrl);
        }
        return params;
    }

    /** The application's meta-data; an empty Bundle when it has none. */
    public Bundle getMetaData(Context context) {
        // Any failed lookup gives an empty Bundle, so callers never get null.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    public void loadPluginInfo(Context context) {
        // This replaces any earlier plugin list. When the file is missing there are no plugins,
        // and initPlugin returns null for every type.
        supportedPlugins = MLSDKTools.getAssetPropConfig(context, PLUGIN_CONFIG);
        LogUtil.d("plugins:" + supportedPlugins);
    }

    /** Builds the plugin of the given type for the SDK's activity; null when none is configured. */
    public Object initPlugin(String type) {
        // Values come straight from the properties file, where trailing spaces are kept, so they
        // are trimmed here.
        String name = supportedPlugins.get(type);
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        try {
            // The class needs a constructor that takes exactly an Activity, and it is passed
            // MLSDK's context. If the class is missing, the constructor is missing, or the
            // constructor throws, the result is null.
            return Class.forName(name.trim()).getDeclaredConstructor(Activity.class)
                    .newInstance(MLSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
