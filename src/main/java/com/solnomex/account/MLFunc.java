package com.solnomex.account;

/** The SDK's native helpers (libMLFunc): the credential key seed and the request signature. */
public class MLFunc {
    /**
     * Calling either method before libMLFunc is loaded throws UnsatisfiedLinkError.
     */
    public static native String getEnKey();

    public static native String getSolnomexSign(String text);
}
