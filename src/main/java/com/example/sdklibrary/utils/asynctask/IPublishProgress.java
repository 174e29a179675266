/*
 * Lets background code publish progress; LeLanAsyncTask forwards calls to publishProgress.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IPublishProgress<Progress> {
    void showProgress(Progress... progresses);
}
