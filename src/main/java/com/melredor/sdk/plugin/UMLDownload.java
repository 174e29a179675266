package com.melredor.sdk.plugin;

/** The download plugin facade; this build carries no download plugin, so init has nothing to start. */
public class UMLDownload {
    private static UMLDownload instance;

    public static UMLDownload getInstance() {
        // Created on first use; every later caller gets this same instance.
        if (instance == null) {
            instance = new UMLDownload();
        }
        return instance;
    }

    public void init() {
    }
}
