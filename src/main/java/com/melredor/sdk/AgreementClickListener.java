/*
 * Opens the service agreement page when a dialog button is clicked. It launches NetMessageActivity
 * with a URL built from the configured main service address plus the agreement path, and a fixed
 * title.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.melredor.NetMessageActivity;
import com.melredor.sdk.utils.MLPropertiesUtils;

final class AgreementClickListener implements DialogInterface.OnClickListener {

    AgreementClickListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {

        // The intent uses the context from the MLSDK singleton, not from the clicked dialog or the
        // stored sdk field.
        Intent intent = new Intent(MLSDK.getInstance().getContext(), NetMessageActivity.class);
        String url = MLPropertiesUtils.getMainServiceUrl() + "/v3/uc/agreement?bar=0";
        intent.putExtra("url", url);

        Log.d(MLSDK.TAG, "协议：" + MLPropertiesUtils.getMainServiceUrl() + "/v3/uc/agreement?bar=0");
        intent.putExtra("title", "服务协议");
        MLSDK.getInstance().getContext().startActivity(intent);
    }
    final MLSDK sdk;
}
