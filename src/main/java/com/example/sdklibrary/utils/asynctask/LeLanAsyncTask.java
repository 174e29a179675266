/*
 * An AsyncTask whose stages come from callback objects instead of a subclass. A Builder sets the
 * callbacks on a private task instance and then starts it on an executor. The task passes itself
 * to the background callback as an IPublishProgress, so showProgress goes through publishProgress
 * to the registered IProgressUpdate. Any unset callback is skipped, and with no background
 * callback the result is null.
 */
package com.example.sdklibrary.utils.asynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements IPublishProgress<Progress> {

    private IDoInBackground<Params, Progress, Result> mDoInBackground;
    private IPostExecute<Result> mPostExecute;
    private IPreExecute mPreExecute;
    private IProgressUpdate mProgressUpdate;
    /**
     * Optional gate for result delivery; null means the result is always delivered.
     */
    private IIsViewActive mViewActive;

    private LeLanAsyncTask() {
    }

    public static <Params, Progress, Result> Builder<Params, Progress, Result> newBuilder() {
        return new Builder<>();
    }

    @SafeVarargs
    @Override
    public final Result doInBackground(Params... params) {
        if (mDoInBackground == null) {
            return null;
        }
        return mDoInBackground.doInBackground(this, params);
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (mPostExecute == null) {
            return;
        }
        // A result is dropped when the gate reports the view inactive.
        if (mViewActive == null || mViewActive.isViewActive()) {
            mPostExecute.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mPreExecute == null) {
            return;
        }
        mPreExecute.onPreExecute();
    }

    @SafeVarargs
    @Override
    public final void onProgressUpdate(Progress... progress) {
        super.onProgressUpdate(progress);
        if (mProgressUpdate == null) {
            return;
        }
        mProgressUpdate.onProgressUpdate(progress);
    }

    @Override
    public void showProgress(Progress... progresses) {
        // Exposes AsyncTask's protected publishProgress to background code through the interface.
        publishProgress(progresses);
    }

    /**
     * An AsyncTask runs only once, so a second start on the same task throws
     * IllegalStateException.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(80);
        // Each call builds a new pool: 60 core threads, up to 80, idle threads above core end
        // after 10 seconds, with at most 80 queued tasks.
        return executeOnExecutor(new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, workQueue), params);
    }

    /**
     * Each Builder owns exactly one task, and its setters write straight into it, so a Builder can
     * start only once.
     */
    public static class Builder<Params, Progress, Result> {

        private final LeLanAsyncTask<Params, Progress, Result> mAsyncTask = new LeLanAsyncTask<>();

        public Builder<Params, Progress, Result> setDoInBackground(IDoInBackground<Params, Progress, Result> doInBackground) {
            this.mAsyncTask.mDoInBackground = doInBackground;
            return this;
        }

        public Builder<Params, Progress, Result> setPostExecute(IPostExecute<Result> postExecute) {
            this.mAsyncTask.mPostExecute = postExecute;
            return this;
        }

        public Builder<Params, Progress, Result> setPreExecute(IPreExecute preExecute) {
            this.mAsyncTask.mPreExecute = preExecute;
            return this;
        }

        public Builder<Params, Progress, Result> setProgressUpdate(IProgressUpdate<Progress> progressUpdate) {
            this.mAsyncTask.mProgressUpdate = progressUpdate;
            return this;
        }

        public Builder<Params, Progress, Result> setViewActive(IIsViewActive viewActive) {
            this.mAsyncTask.mViewActive = viewActive;
            return this;
        }

        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            // Unlike the task's own start, this runs on a fresh cached thread pool.
            return this.mAsyncTask.executeOnExecutor(Executors.newCachedThreadPool(), params);
        }
    }
}
