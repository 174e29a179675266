/*
 * Stand-in for Google Sign-In (com.google.android.gms): only the members the code calls. Sign-in completes only with
 * the identity a run gives (GoogleSignIn.signIn), else it fails as cancelled.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
