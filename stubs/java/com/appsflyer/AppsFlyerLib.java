/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer): only the members the code calls. It records the events
 * and ids it is given so that runs and tests can see them; nothing is sent.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every event logged, as "name {values}", in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile String devKey;
    public volatile String androidId;
    public volatile String imei;
    public volatile boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is dropped, so no conversion data ever arrives.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void startTracking(Application application) {
        tracking = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName + " " + eventValues);
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setImeiData(String imei) {
        this.imei = imei;
    }
}
