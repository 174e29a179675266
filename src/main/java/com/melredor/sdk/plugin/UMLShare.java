package com.melredor.sdk.plugin;

/** The share plugin facade; this build carries no share plugin, so init has nothing to start. */
public class UMLShare {
    private static UMLShare instance;

    public static UMLShare getInstance() {
        // Created on first use; later callers get this same instance.
        if (instance == null) {
            instance = new UMLShare();
        }
        return instance;
    }

    public void init() {
    }
}
