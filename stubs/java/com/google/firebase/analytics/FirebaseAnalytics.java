/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics): only the members the code calls. It records the
 * user id and the events it is given so that runs and tests can see them; nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Every event logged, as "name {params}", in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile String userId;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * Records any name, while Firebase drops events with invalid names.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder out = new StringBuilder("{");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                out.append(out.length() > 1 ? ", " : "").append(key).append('=').append(params.get(key));
            }
        }
        events.add(name + " " + out.append('}'));
    }
}
