/*
 * Receives the background result once the task completes and the view is active.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IPostExecute<Result> {
    void onPostExecute(Result result);
}
