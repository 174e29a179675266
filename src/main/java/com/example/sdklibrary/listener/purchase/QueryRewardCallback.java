/*
 * Single-method callback; isReward is a primitive boolean, so it is never null.
 */
package com.example.sdklibrary.listener.purchase;

public interface QueryRewardCallback {
    /**
     * 查询结果回调
     */
    void onResult(boolean isReward);
}
