/*
 * Opens NetMessageActivity on the service agreement page, titled 服务协议, built from the main service
 * URL plus /v3/uc/agreement?bar=0.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.melredor.NetMessageActivity;
import com.melredor.sdk.utils.MLPropertiesUtils;

//跳转到用户协议界面
final class UserAgreementClickListener implements DialogInterface.OnClickListener {

    final MLSplashActivity splashActivity;

    UserAgreementClickListener(MLSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(splashActivity, NetMessageActivity.class);
        String url = MLPropertiesUtils.getMainServiceUrl() + "/v3/uc/agreement?bar=0";
        // If getIsSLMoGuang is true, the fixed CDN agreement page is used instead; the chosen URL
        // is logged before the activity starts.
        if (MLPropertiesUtils.getIsSLMoGuang()) {
            url = "https://frontcdn.sdk-cdn.example/uc/agreement.html";
        }
        intent.putExtra("url", url);
        intent.putExtra("title", "服务协议");
        Log.e("test0", "url:" + url);
        splashActivity.startActivity(intent);
    }
}
