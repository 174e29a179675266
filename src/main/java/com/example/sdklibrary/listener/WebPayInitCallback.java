/*
 * Callback for WebPayInit: success passes the object, error passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.WebPayInit;

public interface WebPayInitCallback {
    void getpayinitsuccess(WebPayInit webPayInit);
    void getpayiniterror();
}
