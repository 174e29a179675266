package com.taldalia.game.utils.asynctask;

/** Hands progress values from the background work to the main thread. */
public interface IPublishProgress {
    /**
     * Hands the values to AsyncTask.publishProgress, from the background step.
     */
    void showProgress(Object... progress);
}
