/*
 * Confirm button of the update dialog: it dismisses the dialog and passes the package URL given at
 * construction to sdk.updatePackage.GoUpdatePackage.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

import com.melredor.sdk.log.LogUtil;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    UpdateConfirmListener(MLSDK sdk, String apUrl) {
        this.sdk = sdk;
        this.packageUrl = apUrl;
    }

    private final String packageUrl;
    final MLSDK sdk;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        LogUtil.d("setPositiveButton");
        sdk.updatePackage.GoUpdatePackage(packageUrl);
    }
}
