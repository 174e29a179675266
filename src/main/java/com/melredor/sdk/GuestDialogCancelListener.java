package com.melredor.sdk;

import android.content.DialogInterface;

/** Guest prompt, cancel: go on playing as a guest. */
final class GuestDialogCancelListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    GuestDialogCancelListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only closes the prompt. The guest session stays as it is.
        dialog.dismiss();
    }
}
