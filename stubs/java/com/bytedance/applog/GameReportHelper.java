/*
 * Stand-in for bytedance's AppLog attribution SDK (com.bytedance.applog): game events, recorded by AppLog.
 */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventPurchase(String type, String name, String id, int count, String channel, String currency,
                                       boolean success, int amount) {
        AppLog.record("purchase " + id + " " + amount + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.record("register " + method + " " + success);
    }
}
