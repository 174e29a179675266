/*
 * Opens NetMessageActivity on the privacy policy page, titled 隐私政策, at the main service URL's
 * /v3/uc/privacy path with bar=0.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;

import com.melredor.NetMessageActivity;
import com.melredor.sdk.utils.MLPropertiesUtils;

final class PrivacyPolicyClickListener2 implements DialogInterface.OnClickListener {

    final MLSplashActivity splashActivity;

    PrivacyPolicyClickListener2(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(splashActivity, NetMessageActivity.class);
        String url = MLPropertiesUtils.getMainServiceUrl() + "/v3/uc/privacy?bar=0";
        // When getIsSLMoGuang is true, a fixed CDN page replaces the service URL.
        if (MLPropertiesUtils.getIsSLMoGuang()) {
            url = "https://frontcdn.sdk-cdn.example/uc/privacy.html";
        }
        intent.putExtra("url", url);
        intent.putExtra("title", "隐私政策");
        splashActivity.startActivity(intent);
    }
}
