package com.taldalia.game.util.net;

/** Lets the background step report progress. */
public interface IPublishProgress<Progress> {

    /**
     * Hands the values to AsyncTask.publishProgress, so call it from the background step.
     */
    void showProgress(Progress... progresses);
}
