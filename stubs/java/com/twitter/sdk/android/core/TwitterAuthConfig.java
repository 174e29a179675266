/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public final String consumerKey;
    public final String consumerSecret;

    /**
     * Takes null, where Twitter Kit throws.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
