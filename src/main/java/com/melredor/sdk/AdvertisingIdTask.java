/*
 * Looks up the advertising ID for the SDK's activity, stores it on the SDK and then always reports
 * it through onAdVertisingIdFetched.
 */
package com.melredor.sdk;

import com.melredor.sdk.utils.AdvertisingIdClient;

final class AdvertisingIdTask implements Runnable {
    AdvertisingIdTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    public final void run() {
        AdvertisingIdClient.AdInfo info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(sdk.activity);
            sdk.adVertisingId = info.getId();
        } catch (Exception e) {
            // Any failure, including a null info, leaves the ID as the empty string, so the
            // callback below still runs.
            sdk.adVertisingId = "";
        }
        sdk.onAdVertisingIdFetched(sdk.adVertisingId);
    }
}
