package com.melredor.sdk.plugin;

/** The analytics plugin facade; this build carries no analytics plugin, so init has nothing to start. */
public class MLAnalytics {
    private static MLAnalytics instance;

    public static MLAnalytics getInstance() {
        // Created on first use; every later caller gets this same instance.
        if (instance == null) {
            instance = new MLAnalytics();
        }
        return instance;
    }

    public void init() {
    }
}
