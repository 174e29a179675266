/*
 * Receives Facebook share outcomes without a payload: success, cancel or error.
 */
package com.example.sdklibrary.utils.login;

/**
 * facbook分享相关的回调
 */
public interface FbICallback<T>{
    void onError();
    void onSuccess();
    void onCancel();
}
