/*
 * Self-rescheduling loop: each run starts a PingTask on the thread pool and posts itself on
 * mainHandler again after pingInterval.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

final class PollRunnableTask implements Runnable {

    PollRunnableTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    public final void run() {
        new PingTask(sdk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        sdk.mainHandler.postDelayed(this, sdk.pingInterval);
    }
}
