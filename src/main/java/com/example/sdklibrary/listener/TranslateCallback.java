/*
 * Translation callback: success passes result text, failure passes an int code and message.
 */
package com.example.sdklibrary.listener;

public interface TranslateCallback {
    void onSuccess(String msg);
    void onFail(int code,String msg);
}
