package com.taldalia.game.utils.asynctask;

/** The background work of a LeLanAsyncTask. */
public interface IDoInBackground<Result> {
    /**
     * Runs on a worker thread; params is the array given to start().
     */
    Result doInBackground(IPublishProgress publishProgress, Object... params);
}
