/*
 * Stand-in for the Adjust attribution SDK (com.adjust.sdk): only the members the code calls. It records what it is
 * given (events, push token, the config it was started with) so that runs and tests can see it; nothing is sent.
 */
package com.adjust.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    /** Every event tracked, in order. */
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile String pushToken;
    public static volatile AdjustConfig config;
    /** The advertising id this device reports; none unless a run sets one. */
    public static volatile String googleAdId;

    public static void onCreate(AdjustConfig adjustConfig) {
        // Only keeps the config; the real Adjust.onCreate starts the SDK.
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
    }
}
