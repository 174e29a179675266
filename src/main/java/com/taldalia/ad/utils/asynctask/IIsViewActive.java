/*
 * Lets an async task check whether the view it belongs to is still active.
 */
package com.taldalia.ad.utils.asynctask;

/**
 * Description: 用于判断异步任务生命周期内，其所属的View的生命周期是否依然活着（即可见）。
 */
public interface IIsViewActive {
    boolean isViewActive();
}
