/*
 * Holds the result of login verification, built only through failed() or accepted(). A failed
 * token has suc false, a null user and token, zero flags, and the failure text in extension. An
 * accepted one holds the user id, access token, flags and the whole server reply.
 */
package com.melredor.sdk.verify;

/** The SDK's answer on a login: whether the server accepted it, the user and the access token. */
public class MelreDorToken {
    /**
     * False unless built by accepted() or changed through setSuc.
     */
    private boolean suc;
    private String sdkUserID;
    private String token;
    /**
     * 0 when the reply lacks the flag or on failure; the same holds for realNameFlag.
     */
    private int guestFlag;
    private int realNameFlag;
    private boolean bindUserFlag;
    private String extension;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGuestFlag() {
        return guestFlag;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public boolean getBindUserFlag() {
        return bindUserFlag;
    }

    /** The server's whole reply, or the failure text. */
    public String getExtension() {
        return extension;
    }

    /**
     * Builds a token with only extension set; every other field keeps its Java default.
     */
    static MelreDorToken failed(String extension) {
        MelreDorToken token = new MelreDorToken();
        token.extension = extension;
        return token;
    }

    /**
     * The only place suc becomes true during construction, next to setSuc.
     */
    static MelreDorToken accepted(String userId, String accessToken, int guestFlag, int realNameFlag,
                                  boolean bindUserFlag, String extension) {
        MelreDorToken token = new MelreDorToken();
        token.suc = true;
        token.sdkUserID = userId;
        token.token = accessToken;
        token.guestFlag = guestFlag;
        token.realNameFlag = realNameFlag;
        token.bindUserFlag = bindUserFlag;
        token.extension = extension;
        return token;
    }
}
