/*
 * Stand-in for Google Sign-In (com.google.android.gms): only the members the code calls. Sign-in completes only with
 * the identity a run gives (GoogleSignIn.signIn), else it fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static volatile String[] identity;

    /** Gives the account that the next sign-in uses. */
    public static void signIn(String id, String displayName, String email) {
        identity = new String[]{id, displayName, email};
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** 12501: the user cancelled (no identity given). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Ignores the intent, so the given identity answers every call.
        String[] id = identity;
        return id == null ? new Task<>(null, new ApiException(12501))
                : new Task<>(new GoogleSignInAccount(id[0], id[1], id[2]), null);
    }
}
