package com.melredor.sdk.plugin;

/** The push plugin facade; this build carries no push plugin, so init has nothing to start. */
public class UMLPush {
    private static UMLPush instance;

    public static UMLPush getInstance() {
        // Created on first use; later callers get this same instance.
        if (instance == null) {
            instance = new UMLPush();
        }
        return instance;
    }

    public void init() {
    }
}
