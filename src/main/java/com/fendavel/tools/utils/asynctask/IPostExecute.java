package com.fendavel.tools.utils.asynctask;

/** Receives a LeLanAsyncTask's result on the main thread. */
public interface IPostExecute<Result> {

    /**
     * Runs on the main thread. result is null when the task had no background step.
     */
    void onPostExecute(Result result);
}
