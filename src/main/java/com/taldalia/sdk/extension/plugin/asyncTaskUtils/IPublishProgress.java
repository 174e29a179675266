package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/** Lets the background step report progress. */
public interface IPublishProgress<Progress> {

    /**
     * The values reach AsyncTask's progress callback on the main thread.
     */
    void showProgress(Progress... progresses);
}
