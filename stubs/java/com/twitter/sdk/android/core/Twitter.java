/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    public static volatile TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
