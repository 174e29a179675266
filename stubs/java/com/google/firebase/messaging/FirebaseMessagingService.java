/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging): an Android Service whose
 * onNewToken a run can call with a token of its own; no messages arrive.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
