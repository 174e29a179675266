/*
 * Drives the Adjust attribution SDK entirely by reflection, looking up its classes, fields and
 * methods by name at run time. A single shared instance offers init, which builds an AdjustConfig
 * from the app token and a chosen environment and hands it to Adjust.onCreate, and trackEvent,
 * which builds an AdjustEvent, attaches callback parameters and passes it to Adjust.trackEvent.
 * Both methods catch any Exception and only log it, so a missing SDK class or a failed reflective
 * call never reaches the caller.
 */
package com.example.sdklibrary.utils.adjust;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.utils.ReflectHelper;

import java.lang.reflect.Constructor;
import java.util.Map;

public class AjUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AjUtils instance;

    /**
     * Reads a static field of AdjustConfig by name and turns it into a String; used to fetch the
     * SDK's own environment constants.
     */
    private static String getAdjustConfigEnvironment(String fieldName) {
        return ReflectHelper.objectToString(ReflectHelper.getStaticFieldObject("com.adjust.sdk.AdjustConfig", fieldName));
    }

    private static Object getAdjustLogLevel(String fieldName) {
        return ReflectHelper.getEnumValue("com.adjust.sdk.LogLevel", fieldName);
    }

    public static AjUtils getInstance() {
        if (instance == null) {
            synchronized (AjUtils.class) {
                if (instance == null) {
                    instance = new AjUtils();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appToken, String environment) {
        try {
            Log.i("AjUtils", "init is calling");
            Class<?> adjustConfigClass = Class.forName("com.adjust.sdk.AdjustConfig");
            Constructor<?> constructor = adjustConfigClass.getConstructor(Context.class, String.class, String.class);
            // Production is the default; only "sandbox", in any letter case, switches to the
            // sandbox constant, so null or any other value stays on production.
            String adjustConfigEnvironment = getAdjustConfigEnvironment("ENVIRONMENT_PRODUCTION");
            if ("sandbox".equalsIgnoreCase(environment)) {
                adjustConfigEnvironment = getAdjustConfigEnvironment("ENVIRONMENT_SANDBOX");
            }
            Object adjustConfig = constructor.newInstance(application.getApplicationContext(), appToken, adjustConfigEnvironment);
            // Log level is fixed to the SDK's VERBOSE enum constant, resolved by name.
            ReflectHelper.invokeMethod("com.adjust.sdk.AdjustConfig", "setLogLevel", adjustConfig, new Class[]{Class.forName("com.adjust.sdk.LogLevel")}, new Object[]{getAdjustLogLevel("VERBOSE")});
            ReflectHelper.invokeStaticMethod("com.adjust.sdk.Adjust", "onCreate", new Class[]{adjustConfigClass}, new Object[]{adjustConfig});
            Log.i("AjUtils", "init is called successfully");
        } catch (Exception e) {
            Log.e("AjUtils", "init Exception => " + e.toString());
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventToken, Map<String, String> paramMap) {
        try {
            Log.i("AjUtils", "trackEvent is calling");
            Class<?> adjustEventClass = Class.forName("com.adjust.sdk.AdjustEvent");
            Constructor<?> constructor = adjustEventClass.getConstructor(String.class);
            Object adjustEvent = constructor.newInstance(eventToken);
            // A null or empty map skips this loop, so the event is sent with no callback
            // parameters; each entry becomes one addCallbackParameter call.
            if (paramMap != null && paramMap.size() > 0) {
                for (Map.Entry<String, String> stringStringEntry : paramMap.entrySet()) {
                    String key = stringStringEntry.getKey();
                    String value = stringStringEntry.getValue();
                    ReflectHelper.invokeMethod("com.adjust.sdk.AdjustEvent", "addCallbackParameter", adjustEvent, new Class[]{String.class, String.class}, new Object[]{key, value});
                }
            }
            ReflectHelper.invokeStaticMethod("com.adjust.sdk.Adjust", "trackEvent", new Class[]{adjustEventClass}, new Object[]{adjustEvent});
            Log.i("AjUtils", "trackEvent is called successfully");
        } catch (Exception e) {
            Log.e("AjUtils", "trackEvent Exception => " + e.toString());
            e.printStackTrace();
        }
    }


}
