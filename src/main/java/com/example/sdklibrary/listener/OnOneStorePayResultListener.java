/*
 * Three outcome callbacks for OnOneStorePay results: success, error and cancel, each passing a
 * message.
 */
package com.example.sdklibrary.listener;

public interface OnOneStorePayResultListener {
    void onOneStorePaySuccess(String msg);
    void onOneStorePayError(String msg);
    void onOneStorePayCancel(String msg);
}
