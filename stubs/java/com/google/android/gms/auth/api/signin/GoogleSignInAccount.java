/*
 * Stand-in for Google Sign-In (com.google.android.gms): only the members the code calls. Sign-in completes only with
 * the identity a run gives (GoogleSignIn.signIn), else it fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        // Always null here, even for accounts that have a photo.
        return null;
    }
}
