package com.fendavel.tools.utils.asynctask;

/** Lets the background step report progress. */
public interface IPublishProgress<Progress> {

    /**
     * Called from the background step. Each call is handed to AsyncTask.publishProgress.
     */
    void showProgress(Progress... progresses);
}
