package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/** The background step of a LeLanAsyncTask. */
public interface IDoInBackground<Params, Progress, Result> {

    /**
     * params is null when start ran without arguments.
     */
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
