/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core;

public interface Logger {
}
