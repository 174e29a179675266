/*
 * Keeps two process-wide strings, privacy data and share data, in static fields; each setter
 * replaces the stored value, and each getter returns the latest one, which is empty until first
 * set.
 */
package com.taldalia.sdk.extension.plugin.data;

public class MidData {

    private static String sPrivacyData = "";
    private static String sShareData = "";

    public static void setPrivacyData(String data) {
        sPrivacyData = data;

    }

    public static String getPrivacyData() {
        return sPrivacyData;
    }

    public static void setShareData(String data) {
        sShareData = data;

    }

    public static String getShareData() {
        return sShareData;
    }
}
