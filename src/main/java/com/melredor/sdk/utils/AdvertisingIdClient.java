package com.melredor.sdk.utils;

import android.content.Context;

/**
 * Reads the Google advertising id from Google Play services' advertising id client. Blocking: called off the
 * main thread (AdvertisingIdTask).
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Any Play services error is thrown through the throws clause, and a call made on the main
        // thread throws IllegalStateException.
        return new AdInfo(com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}
