/*
 * Background work for LeLanAsyncTask; receives a progress publisher and the parameters.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IDoInBackground<Params, Progress, Result> {
    Result doInBackground(IPublishProgress<Progress> progress, Params... params);
}
