package com.taldalia.ad.utils.asynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

/**
 * An AsyncTask assembled from callbacks through Builder; a callback left unset is skipped.
 * setDoInBackground takes the task's types from its callback, so that newBuilder() needs none.
 */
public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements IPublishProgress<Progress> {

    private IDoInBackground<Params, Progress, Result> mDoInBackground;
    private IPostExecute<Result> mPostExecute;

    /**
     * Private so tasks are made only through the builder.
     */
    private LeLanAsyncTask() {
    }

    public static <Params, Progress, Result> Builder<Params, Progress, Result> newBuilder() {
        return new Builder<>();
    }

    @SafeVarargs
    @Override
    public final Result doInBackground(Params... params) {
        // Without a background step the result is null, and onPostExecute still runs with it.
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
        // Exposed so the background callback can publish progress through the task it is given.
        publishProgress(progresses);
    }

    public static class Builder<Params, Progress, Result> {
        private final LeLanAsyncTask<Params, Progress, Result> mAsyncTask = new LeLanAsyncTask<>();

        @SuppressWarnings("unchecked")
        public <P, Pr, R> Builder<P, Pr, R> setDoInBackground(IDoInBackground<P, Pr, R> doInBackground) {
            // The unchecked cast swaps only the type arguments; it is the same builder and task.
            Builder<P, Pr, R> typed = (Builder<P, Pr, R>) (Builder<?, ?, ?>) this;
            // Call this before setPostExecute, so the later setter uses the new Result type.
            typed.mAsyncTask.mDoInBackground = doInBackground;
            return typed;
        }

        public Builder<Params, Progress, Result> setPostExecute(IPostExecute<Result> postExecute) {
            mAsyncTask.mPostExecute = postExecute;
            return this;
        }

        /** Runs the background step on a new cached pool, then onPostExecute on the main thread. */
        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            // A task runs only once; starting this builder again throws IllegalStateException.
            return mAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), params);
        }
    }
}
