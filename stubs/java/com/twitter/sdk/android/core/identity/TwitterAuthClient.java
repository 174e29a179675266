/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core): authorisation completes only with the identity a run gives
 * (TwitterAuthClient.signIn), else it fails.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    static volatile TwitterSession identity;

    /** Gives the account that the next authorisation uses. */
    public static void signIn(long userId, String userName) {
        identity = new TwitterSession(userId, userName);
    }

    /**
     * Calls back at once; Twitter Kit first has the user authorise.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = identity;
        if (session == null) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            callback.success(new Result<>(session));
        }
    }

    public int getRequestCode() {
        return 140;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
