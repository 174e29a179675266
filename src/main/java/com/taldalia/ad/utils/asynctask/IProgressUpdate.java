/*
 * Callback that receives the progress values published during an async task's background work.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 获取异步任务中的进度
 */
public interface IProgressUpdate<Progress> {
    void onProgressUpdate(Progress... progresses);
}
