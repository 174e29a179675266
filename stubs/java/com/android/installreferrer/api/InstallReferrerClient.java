/*
 * Stand-in for the Play install-referrer library (com.android.installreferrer.api): answers with the referrer a run
 * gives (InstallReferrerClient.referrer), or FEATURE_NOT_SUPPORTED when none is given.
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    public interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
    }

    /** The referrer the store reports, with its click and install times (seconds); none unless a run gives it. */
    public static volatile ReferrerDetails referrer;

    public static void setReferrer(String referrer, long clickSeconds, long installSeconds) {
        InstallReferrerClient.referrer = new ReferrerDetails(referrer, clickSeconds, installSeconds);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    /**
     * Answers at once, on the caller's thread; Play's library answers asynchronously.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(referrer == null ? InstallReferrerResponse.FEATURE_NOT_SUPPORTED : InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() {
        return referrer;
    }

    public void endConnection() {
    }
}
