package com.taldalia.game.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The Google advertising id; blocking, so called off the main thread. "" when unavailable. */
public class DeviceUtils {

    public static String getGoogleAdId(Context context) {
        // Any failure, including missing Play services or a call on the main thread, gives "".
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
