/*
 * Interface for the background step of an async task, which gets a progress publisher and the
 * params.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 执行异步任务.
 */
public interface IDoInBackground<Params,Progress,Result> {
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
