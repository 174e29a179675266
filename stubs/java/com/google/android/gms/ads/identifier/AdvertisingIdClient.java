/*
 * Stand-in for Google Play services' advertising id client (play-services-ads-identifier), which is not served
 * here. Like Play services on a device, it hands out one random id per device, kept in its own preferences file.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /** Blocking, like the real call; refuses on the main thread as the real client does. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences sp = context.getSharedPreferences("gms_adid_standin", Context.MODE_PRIVATE);
        String id = sp.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("adid", id).commit();
        }
        // Limit ad tracking is always off here, while the real client reports the user's setting.
        return new Info(id, false);
    }
}
