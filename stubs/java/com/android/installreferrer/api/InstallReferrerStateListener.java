/*
 * Stand-in for the Play install-referrer library (com.android.installreferrer.api): answers with the referrer a run
 * gives (InstallReferrerClient.referrer), or FEATURE_NOT_SUPPORTED when none is given.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
