/*
 * Stand-in for bytedance's AppLog attribution SDK (com.bytedance.applog): the real one sends the game's
 * events to the ad network. This one keeps them in memory (events()), in the order they came, and
 * hands each to the configured logger.
 */
package com.bytedance.applog;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final List<String> EVENTS = new ArrayList<>();
    private static InitConfig config;

    public static synchronized void init(Application application, InitConfig initConfig) {
        config = initConfig;
        record("init " + initConfig.appId + " " + initConfig.channel);
    }

    public static void onResume(Context context) {
        record("resume");
    }

    public static void onPause(Context context) {
        record("pause");
    }

    public static void setUserUniqueID(String id) {
        record("user " + id);
    }

    static synchronized void record(String event) {
        if (config == null) {
            return;
        }
        EVENTS.add(event);
        if (config.logger != null) {
            config.logger.log(event, null);
        }
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
