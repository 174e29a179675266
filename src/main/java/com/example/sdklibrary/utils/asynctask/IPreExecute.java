/*
 * Runs on the task's pre-execute step before background work starts.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IPreExecute {
    void onPreExecute();
}
