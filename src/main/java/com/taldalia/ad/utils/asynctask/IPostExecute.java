/*
 * Callback that receives the async task's result once the background work has returned.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 处理异步任务执行的结果
 */
public interface IPostExecute<Result> {
    void onPostExecute(Result result);
}
