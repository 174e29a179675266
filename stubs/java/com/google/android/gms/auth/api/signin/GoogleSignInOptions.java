/*
 * Stand-in for Google Sign-In (com.google.android.gms): only the members the code calls. Sign-in completes only with
 * the identity a run gives (GoogleSignIn.signIn), else it fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            // Drops every requested option, unlike the real builder.
            return new GoogleSignInOptions();
        }
    }
}
