/*
 * Callback passing one boxed Boolean through gettouchlistenersuccess; the value may be null.
 */
package com.example.sdklibrary.listener;

public interface TouchListener {

    void gettouchlistenersuccess(Boolean b);
}
