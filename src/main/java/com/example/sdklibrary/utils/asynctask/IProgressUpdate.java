/*
 * Receives values published through IPublishProgress.showProgress during background work.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IProgressUpdate<Progress> {
    void onProgressUpdate(Progress... progress);
}
