/*
 * Process-wide static store for three values that callers set once and read back later; creating
 * an instance adds nothing, because all state is static and shared.
 */
package com.taldalia.sdk.verify;

public class ExternalData {
    private static String TouTiaoAppName;
    private static String TouTiaoChannel;
    /**
     * Starts at 0, while the two string values stay null until their setters run.
     */
    private static int TouTiaoAid = 0;

    public ExternalData() {
    }

    public static String getTouTiaoAppName() {
        return TouTiaoAppName;
    }

    public static void setTouTiaoAppName(String appname) {
        TouTiaoAppName = appname;
    }

    public static String getTouTiaoChannel() {
        return TouTiaoChannel;
    }

    public static void setTouTiaoChannel(String channel) {
        TouTiaoChannel = channel;
    }

    public static int getTouTiaoAid() {
        return TouTiaoAid;
    }

    public static void setTouTiaoAid(int aid) {
        TouTiaoAid = aid;
    }
}
