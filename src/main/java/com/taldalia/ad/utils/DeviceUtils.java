package com.taldalia.ad.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google advertising id for the role log. Blocking: call it off the main thread.
 */
public class DeviceUtils {

    /** The advertising id, or "" when Google Play services cannot give one. */
    public static String getGoogleAdId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null || info.getId() == null ? "" : info.getId();
        } catch (Exception e) {
            LeLanLog.d("getGoogleAdId failed: " + e);
            return "";
        }
    }
}
