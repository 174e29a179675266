/*
 * Lazily created singleton that forwards the game's user calls (login, switch, logout, login
 * response, extra data, exit) to the user plugin. init() must run first: until then, or if the
 * factory gives no plugin, every call does nothing and isSupport returns false.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLUserAdapter;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.log.LogUtil;

/** The game's user calls, handed to the user plugin named in the plugin config. */
public class UMLUser {
    /**
     * Created on the first getInstance call.
     */
    private static UMLUser instance;
    /**
     * Null until init() runs, and also when the factory returns no plugin.
     */
    private MLUserAdapter userPlugin;

    public static UMLUser getInstance() {
        if (instance == null) {
            instance = new UMLUser();
        }
        return instance;
    }

    public void init() {
        // The plugin is chosen under the key "user"; a plugin that is not an MLUserAdapter fails
        // this cast.
        userPlugin = (MLUserAdapter) MLPluginFactory.getInstance().initPlugin("user");
        LogUtil.d("user plugin:" + userPlugin);
    }

    public boolean isSupport(String method) {
        // False whenever no plugin is set, whatever method name is asked.
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void loginResponse(String response) {
        if (userPlugin != null) {
            userPlugin.loginResponse(response);
        }
    }

    public void submitExtraData(MLUserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
