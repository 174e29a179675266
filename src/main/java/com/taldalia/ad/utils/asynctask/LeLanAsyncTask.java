package com.taldalia.ad.utils.asynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

/**
 * An AsyncTask assembled from callbacks through Builder; a callback left unset is skipped.
 * newBuilder() gives a raw Builder, so that typed callbacks can be set on it one after another.
 */
public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements IPublishProgress<Progress> {

    private IDoInBackground<Params, Progress, Result> mDoInBackground;
    private IPostExecute<Result> mPostExecute;

    private LeLanAsyncTask() {
    }

    @SuppressWarnings("rawtypes")
    public static Builder newBuilder() {
        return new Builder<>();
    }

    @SafeVarargs
    @Override
    public final Result doInBackground(Params... params) {
        return mDoInBackground == null ? null : mDoInBackground.doInBackground(this, params);
    }

    @Override
    public void onPostExecute(Result result) {
        if (mPostExecute != null) {
            mPostExecute.onPostExecute(result);
        }
    }

    @Override
    public void showProgress(Progress... progresses) {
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

        /** Runs the background step on a new cached pool, then onPostExecute on the main thread. */
        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            return mAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), params);
        }
    }
}
