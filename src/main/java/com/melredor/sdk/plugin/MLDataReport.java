package com.melredor.sdk.plugin;

/** The data report plugin facade; this build carries no data report plugin, so init has nothing to start. */
public class MLDataReport {
    private static MLDataReport instance;

    public static MLDataReport getInstance() {
        // Created on first use; every later caller gets this same instance.
        if (instance == null) {
            instance = new MLDataReport();
        }
        return instance;
    }

    public void init() {
    }
}
