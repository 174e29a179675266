/*
 * Opens the privacy policy page when a dialog button is clicked. It builds the URL from the main
 * service address plus the privacy path and passes it, with a title, to NetMessageActivity. The
 * dialog is not dismissed here.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;

import com.melredor.NetMessageActivity;
import com.melredor.sdk.utils.MLPropertiesUtils;

final class PrivacyPolicyClickListener implements DialogInterface.OnClickListener {

    PrivacyPolicyClickListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Launched from the MLSDK singleton's context rather than from the clicked dialog.
        Intent intent = new Intent(MLSDK.getInstance().getContext(), NetMessageActivity.class);
        String url = MLPropertiesUtils.getMainServiceUrl() + "/v3/uc/privacy?bar=0";
        intent.putExtra("url", url);

        intent.putExtra("title", "隐私政策");
        MLSDK.getInstance().getContext().startActivity(intent);
    }
    final MLSDK sdk;
}
