package com.melredor.sdk.utils;

import android.content.Context;

/**
 * Reads the Google advertising id. It comes from Google Play services; without them (as on this
 * host) there is none and the call fails, as the real client does.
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
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        throw new IllegalStateException("Google Play services do not answer");
    }
}
