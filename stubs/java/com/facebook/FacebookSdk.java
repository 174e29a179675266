/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
