/*
 * Callback for phone binding: success passes a Bindphone, error passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Bindphone;

public interface PhoneBindListener {
    void phonebindsucces(Bindphone o);
    void phonebinderror();
}
