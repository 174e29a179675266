/*
 * Builder creates one task, fills in its background step and result step, and start runs it.
 * AsyncTask calls doInBackground on a worker thread and passes the task itself as the
 * IPublishProgress, so the step can call showProgress. AsyncTask then hands the returned value to
 * onPostExecute on the main thread.
 */
package com.taldalia.game.utils.asynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

/**
 * An AsyncTask put together by Builder from a background step and a result step. The result
 * step runs on the main thread.
 */
public class LeLanAsyncTask extends AsyncTask<Object, Object, Object> implements IPublishProgress {

    private IDoInBackground mDoInBackground;
    private IPostExecute mPostExecute;

    private LeLanAsyncTask() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Without a background step the result is null, and the result step, if set, still runs
        // with that null.
        return mDoInBackground == null ? null : mDoInBackground.doInBackground(this, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (mPostExecute != null) {
            mPostExecute.onPostExecute(result);
        }
    }

    @Override
    public void showProgress(Object... progress) {
        // publishProgress is protected, so this public method is the way the background step
        // reports progress.
        publishProgress(progress);
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one task, and an AsyncTask can run only once, so a second
         * start on the same Builder throws IllegalStateException.
         */
        private final LeLanAsyncTask mAsyncTask = new LeLanAsyncTask();

        public Builder setDoInBackground(IDoInBackground doInBackground) {
            mAsyncTask.mDoInBackground = doInBackground;
            return this;
        }

        public Builder setPostExecute(IPostExecute postExecute) {
            mAsyncTask.mPostExecute = postExecute;
            return this;
        }

        public AsyncTask<Object, Object, Object> start(Object... params) {
            // Each start makes a new cached thread pool, so a task is never queued behind earlier
            // ones.
            return mAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), params);
        }
    }
}
