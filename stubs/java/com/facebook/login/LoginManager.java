/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook.login;

import android.app.Activity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Signs in the identity the run gave, else the user cancels. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Answers here at once, while the SDK answers later through the CallbackManager.
        AccessToken token = AccessToken.fromIdentity();
        AccessToken.setCurrentAccessToken(token);
        if (callback == null) {
            return;
        }
        if (token == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
