/*
 * Passed to doInBackground so that the background work can publish progress values.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 可以在doInBackground中调用它获取异步任务执行的进度
 */
public interface IPublishProgress<Progress> {

    void showProgress(Progress... progresses);

}
