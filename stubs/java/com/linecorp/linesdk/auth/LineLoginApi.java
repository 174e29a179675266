/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk): the login completes only with the identity a run gives
 * (LineLoginApi.signIn), else it reports cancel.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    static volatile String[] identity;

    /** Gives the account that the next login uses. */
    public static void signIn(String userId, String displayName) {
        identity = new String[]{userId, displayName};
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.LOGIN").putExtra("channelId", channelId);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntent(context, channelId, params);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        // Ignores the intent, so every call answers with the given identity.
        String[] id = identity;
        return id == null ? new LineLoginResult(LineApiResponseCode.CANCEL, null, null)
                : new LineLoginResult(LineApiResponseCode.SUCCESS, id[0], id[1]);
    }
}
