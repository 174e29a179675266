/*
 * Callback reporting a chosen position as an int through getseletphonesuccess.
 */
package com.example.sdklibrary.listener;

public interface SelectPhoneListener {
    void getseletphonesuccess(int position);
}
