/*
 * Drives the AppsFlyer SDK by reflection. init creates a dynamic proxy implementing
 * AppsFlyerConversionListener, passes it with the dev key and application context to init on the
 * AppsFlyerLib instance, and then calls startTracking. The AppsFlyerLib instance is fetched once
 * through its static getInstance and cached in a field shared by both methods. The proxy's handler
 * answers equals, hashCode and toString itself and only logs the conversion and attribution
 * callbacks. Each public method catches any Exception and logs it.
 */
package com.example.sdklibrary.utils.af;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.utils.ReflectHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class AfUtils {
    private static volatile AfUtils instance;


    private AfUtils() {}
    /**
     * Cache for AppsFlyerLib.getInstance(); filled on first use by getAppsFlyerLibInstance.
     */
    private Object AppsFlyerLibInstance = null;

    private Object getAppsFlyerLibInstance() {
        if (this.AppsFlyerLibInstance == null) {
            this.AppsFlyerLibInstance = ReflectHelper.invokeStaticMethod("com.appsflyer.AppsFlyerLib", "getInstance", new Class[0], new Object[0]);
        }
        return this.AppsFlyerLibInstance;
    }

    public static AfUtils getInstance() {
        if (instance == null) {
            synchronized (AfUtils.class) {
                if (instance == null) {
                    instance = new AfUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Listener proxy built in init; stays null until init runs.
     */
    private Object ConversionListenerProxy = null;
    /**
     * Matches callback names case-insensitively and returns null for every one of them except
     * equals, hashCode and toString.
     */
    private InvocationHandler ConversionListenerProxyInvocationHandler = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            Log.e("r2_af", "ConversionListenerProxy:" + methodName + " called");
            // The first argument, when present, is treated as the callback's payload.
            Object parameter = null;
            if (args != null && args.length > 0) {
                parameter = args[0];
            }
            if ("equals".equalsIgnoreCase(methodName)) {
                // Identity equality: a proxy equals only itself.
                return Boolean.valueOf((proxy == args[0]));
            }
            if ("hashCode".equalsIgnoreCase(methodName)) {
                // Every proxy reports the same constant hash, which stays consistent with the
                // identity equals above.
                return Integer.valueOf("19870708");
            }
            if ("toString".equalsIgnoreCase(methodName)) {
                return "ConversionListenerProxyInvocationHandler";
            }
            if ("onInstallConversionDataLoaded".equalsIgnoreCase(methodName)) {
                // The payload is cast to a Map only for logging; a cast failure is caught so the
                // callback returns normally.
                if (parameter != null)
                    try {
                        Map<String, String> paramMap = (Map)parameter;
                        Log.i("r2_af", "onInstallConversionDataLoaded,paramMap => " + paramMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                return null;
            }
            if ("onInstallConversionFailure".equalsIgnoreCase(methodName)) {
                // The failure payload is logged through ReflectHelper.objectToString.
                if (parameter != null)
                    Log.e("r2_af", "onInstallConversionFailure => " + ReflectHelper.objectToString(parameter));
                return null;
            }
            if ("onAppOpenAttribution".equalsIgnoreCase(methodName)) {
                if (parameter != null)
                    try {
                        Map<String, String> paramMap = (Map)parameter;
                        Log.i("r2_af", "onAppOpenAttribution,paramMap => " + paramMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                return null;
            }
            if ("onAttributionFailure".equalsIgnoreCase(methodName)) {
                if (parameter != null)
                    Log.e("r2_af", "onAttributionFailure => " + ReflectHelper.objectToString(parameter));
                return null;
            }
            // Any other listener method is ignored.
            return null;
        }
    };

    public void init(Application application, String devKey) {
        try {
            Log.i("r2_af", "init is calling");
            Class<?> appsFlyerConversionListenerClass = Class.forName("com.appsflyer.AppsFlyerConversionListener");
            // The proxy is created with this class's loader and implements only the listener
            // interface.
            this.ConversionListenerProxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { appsFlyerConversionListenerClass }, this.ConversionListenerProxyInvocationHandler);
            // The parameter types must match the SDK's init signature (String, listener, Context)
            // exactly, since the method is looked up by them.
            ReflectHelper.invokeMethod("com.appsflyer.AppsFlyerLib", "init", getAppsFlyerLibInstance(), new Class[] { String.class, appsFlyerConversionListenerClass, Context.class }, new Object[] { devKey, this.ConversionListenerProxy, application.getApplicationContext() });
            Log.i("r2_af", "init is called successfully");
            // Reached only when init's reflective calls did not throw.
            startTracking(application);
        } catch (Exception e) {
            Log.e("r2_af", "init Exception => " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Can also be called alone; it fetches the cached AppsFlyerLib instance itself.
     */
    public void startTracking(Application application) {
        try {
            Log.i("r2_af", "startTracking is calling");
            ReflectHelper.invokeMethod("com.appsflyer.AppsFlyerLib", "startTracking", getAppsFlyerLibInstance(), new Class[] { Application.class }, new Object[] { application });
            Log.i("r2_af", "startTracking is called successfully");
        } catch (Exception e) {
            Log.e("r2_af", "startTracking Exception => " + e.toString());
            e.printStackTrace();
        }
    }

}
