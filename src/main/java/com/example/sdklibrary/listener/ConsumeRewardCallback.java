package com.example.sdklibrary.listener;

/**
 *  消费回调接口
 */
public interface ConsumeRewardCallback {
    /**
     * 消费成功
     */
    void onSuccess();

    /**
     * 消费失败
     */
    void onFail(String msg);
}
