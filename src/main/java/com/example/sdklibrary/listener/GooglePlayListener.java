/*
 * Success-only callback passing a CreateOrderBean through onGooglePlaySuccess; no failure method
 * is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.CreateOrderBean;

public interface GooglePlayListener {
    void onGooglePlaySuccess(CreateOrderBean createOrderBean);
}
