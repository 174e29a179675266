/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    /**
     * Drops all settings, unlike Twitter Kit.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder logger(Logger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig config) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
