package com.melredor.sdk.solnomex;

import android.os.AsyncTask;

/** Asks the server for the user's charge total (UserDataTask). */
final class ChargeCheckRunnable implements Runnable {
    final ManweiSDK sdk;

    ChargeCheckRunnable(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // The thread pool lets this check run alongside other tasks instead of waiting on the
        // serial executor.
        new UserDataTask(sdk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
