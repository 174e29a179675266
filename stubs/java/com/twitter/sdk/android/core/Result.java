/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
