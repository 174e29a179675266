/*
 * Stand-in for the AIHelp customer-service SDK (net.aihelp): records the init, the user it is given and the entrances
 * shown; no desk opens.
 */
package net.aihelp.init;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public class AIHelpSupport {
    public static volatile String appKey;
    public static volatile UserConfig user;
    public static final List<String> shown = Collections.synchronizedList(new ArrayList<>());
    private static OnAIHelpInitializedCallback callback;

    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.appKey = appKey;
        // Calls back at once on the caller's thread; the real SDK calls back once its asynchronous
        // init completes.
        if (callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback cb) {
        callback = cb;
        if (appKey != null) {
            cb.onAIHelpInitialized();
        }
    }

    public static void updateUserInfo(UserConfig config) {
        user = config;
    }

    public static void show(String entranceId) {
        shown.add(entranceId);
    }
}
