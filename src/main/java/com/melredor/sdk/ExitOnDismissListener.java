/*
 * Button handler for the notice from NoticeDialogTask. It clears unusedFlag so a later notice can
 * show, then only dismisses, or with closeFlag set also finishes the SDK context and exits the
 * process.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

final class ExitOnDismissListener implements DialogInterface.OnClickListener {
    ExitOnDismissListener(NoticeDialogTask task) {
        this.parent = task;
    }

    final NoticeDialogTask parent;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.sdk.unusedFlag = false;
        if (parent.sdk.closeFlag) {
            dialog.dismiss();
            MLSDK.getInstance().getContext().finish();
            System.exit(0);
        } else {
            dialog.dismiss();
        }
    }
}
