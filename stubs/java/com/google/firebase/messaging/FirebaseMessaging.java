/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase.messaging): only the members the code calls.
 * The device's registration token is made once per install (app process) and kept; nothing is sent.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** This device's registration token; made at the first getToken. */
    public static volatile String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            // Kept only in memory, while the real token survives app restarts.
            token = "fcm-" + UUID.randomUUID().toString().replace("-", "");
        }
        return new Task<String>(token, null);
    }
}
