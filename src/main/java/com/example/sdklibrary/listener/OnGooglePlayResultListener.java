/*
 * Three outcome callbacks for Google Play payment: success, error and cancel, each with a message.
 */
package com.example.sdklibrary.listener;

public interface OnGooglePlayResultListener {
    void onPlaySuccess(String msg);
    void onPlayError(String msg);
    void onPlayCancel(String msg);
}
