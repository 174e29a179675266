package com.example.sdklibrary.utils;

import android.content.Context;

/**
 * The Google advertising id, read from Play services' AdvertisingIdClient when the app carries it;
 * "" without it. Blocking: call it off the main thread.
 */
public class DeviceUtils {

    public static String getGoogleAdId(Context context) {
        try {
            // Looked up by reflection so the SDK compiles and runs without Play services.
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            Object id = info.getClass().getMethod("getId").invoke(info);
            return id == null ? "" : id.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
