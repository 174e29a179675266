/*
 * Callback for MyCardAuthCodeBean requests: success passes the bean, failure passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.MyCardAuthCodeBean;

public interface MyCardAuthCodeListener {
    void getAuthCodeSuccess(MyCardAuthCodeBean myCardAuthCodeBean);
    void getAuthCodeFail();
}
