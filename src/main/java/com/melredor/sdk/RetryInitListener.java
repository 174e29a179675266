/*
 * Dialog button handler that dismisses the dialog and calls init again, using the context held by
 * the MLSDK singleton.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class RetryInitListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    RetryInitListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sdk.init(MLSDK.getInstance().getContext());
    }
}
