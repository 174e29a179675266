/*
 * Builder makes the private task and sets its two callbacks; start runs it on the shared thread
 * pool, so several tasks run in parallel instead of queuing on AsyncTask's serial default.
 */
package com.fendavel.tools.utils.asynctask;

import android.os.AsyncTask;

/**
 * An AsyncTask assembled from callbacks: newBuilder().setDoInBackground(..).setPostExecute(..)
 * .start(). newBuilder gives a raw Builder, so callers' anonymous callbacks fix the types.
 */
public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
        implements IPublishProgress<Progress> {

    private IDoInBackground<Params, Progress, Result> mDoInBackground;
    private IPostExecute<Result> mPostExecute;

    /**
     * Private so a task is only made through Builder.
     */
    private LeLanAsyncTask() {
    }

    @SuppressWarnings("rawtypes")
    public static Builder newBuilder() {
        return new Builder();
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        // With no background callback the task yields null, which still reaches onPostExecute.
        if (mDoInBackground == null) {
            return null;
        }
        // start() with no arguments makes an Object[]; the callers' typed callbacks take none.
        return mDoInBackground.doInBackground(this, params.length == 0 ? null : params);
    }

    @Override
    protected void onPostExecute(Result result) {
        // Runs on the main thread; skipped when no post-execute callback was set.
        if (mPostExecute != null) {
            mPostExecute.onPostExecute(result);
        }
    }

    @Override
    public void showProgress(Progress... progresses) {
        // Forwards to AsyncTask.publishProgress so the background step can report through the
        // interface it receives.
        publishProgress(progresses);
    }

    public static class Builder<Params, Progress, Result> {

        private final LeLanAsyncTask<Params, Progress, Result> mAsyncTask = new LeLanAsyncTask<>();

        public Builder<Params, Progress, Result> setDoInBackground(IDoInBackground<Params, Progress, Result> doInBackground) {
            mAsyncTask.mDoInBackground = doInBackground;
            return this;
        }

        public Builder<Params, Progress, Result> setPostExecute(IPostExecute<Result> postExecute) {
            mAsyncTask.mPostExecute = postExecute;
            return this;
        }

        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            // An AsyncTask executes only once, so a second start on the same Builder throws
            // IllegalStateException.
            return mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
