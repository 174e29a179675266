/*
 * Stand-in for Google Sign-In (com.google.android.gms): only the members the code calls. Sign-in completes only with
 * the identity a run gives (GoogleSignIn.signIn), else it fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Returns nothing here, while the real signOut returns a Task.
     */
    public void signOut() {
        GoogleSignIn.identity = null;
    }
}
