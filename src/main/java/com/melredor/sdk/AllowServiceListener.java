/*
 * Dialog button handler: it dismisses the dialog, saves isAllowService as true with a synchronous
 * commit, then runs sdk.init again on the SDK's context.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class AllowServiceListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    AllowServiceListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.cachePrefs.edit().putBoolean("isAllowService", true).commit();
        sdk.init(sdk.getContext());
    }
}
