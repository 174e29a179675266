/*
 * Callback with one no-argument method, deleteaccountsuccess; it declares no failure path.
 */
package com.example.sdklibrary.listener;

public interface Deleteaccountlistener {
    void deleteaccountsuccess();
}
