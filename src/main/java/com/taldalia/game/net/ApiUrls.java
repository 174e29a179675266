package com.taldalia.game.net;

/** The web pay page; set with the other endpoints by UrlConfig.setBaseUrl. */
public final class ApiUrls {
    /**
     * Stays "" until setBaseUrl runs, so the pay page cannot be opened before init.
     */
    public static String PAY_URL = "";
}
