/*
 * Callback for the step that comes before an async task's background work.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 异步任务执行前的回调
 */
public interface IPreExecute {
    void onPreExecute();
}
