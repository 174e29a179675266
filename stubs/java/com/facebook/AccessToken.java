/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook;

public class AccessToken {
    private static volatile AccessToken current;
    /** The identity a run gives: who signs in when the app asks to. */
    static volatile String[] identity;

    public final String userId;
    public final String name;
    public final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    /** Gives the account that the next sign-in uses. */
    public static void signIn(String userId, String name, String email) {
        identity = new String[]{userId, name, email};
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /**
     * Any set token counts; the Facebook SDK also requires it unexpired.
     */
    public static boolean isCurrentAccessTokenActive() {
        return current != null;
    }

    /** The token of the identity a run gave, or null. */
    public static AccessToken fromIdentity() {
        String[] id = identity;
        return id == null ? null : new AccessToken(id[0], id[1], id[2]);
    }
}
