/*
 * Confirm button of the guest prompt: closes the dialog, then starts the bind-account page.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;

import com.solnomex.account.BindAccountActivity;

/** Guest prompt, confirm: bind the guest account to a phone. */
final class GuestDialogConfirmListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    GuestDialogConfirmListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses the SDK's stored activity, not the dialog, as the context for the new page.
        sdk.activity.startActivity(new Intent(sdk.activity, BindAccountActivity.class));
    }
}
